/*
 * Builds AdMob banner views from GoogleAdMobParams and loads ads into them; start, stop and
 * dispose do nothing here, so only loadNewAd sends a request.
 */
package com.dradelin.lml.money.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleAdMobFactory extends AbstractAdAndroidFactory
{
	
	public GoogleAdMobFactory(GoogleAdMobParams params) throws Exception
	{
		super(params);
	}

	@Override
	public View getView(Activity activity)
	{
		// The cast relies on params being the GoogleAdMobParams given to the constructor.
		GoogleAdMobParams gparams = (GoogleAdMobParams)params;
		AdView adview = new AdView(activity);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(gparams.admobUnitID);
		
		return adview;
	}

	@Override
	public void startAd(View adView)
	{
	}

	@Override
	public void stopAd(View adView)
	{
	}

	@Override
	public void dispose(View adView)
	{
	}

	@Override
	public void loadNewAd(View adView)
	{
		// Expects a view made by getView; the test device is added to the request only when debug
		// mode is on.
		AdView view = (AdView)adView;
		GoogleAdMobParams gparams = (GoogleAdMobParams)params;
		
		AdRequest.Builder builder = new AdRequest.Builder();
		if (gparams.admobDebugModeOn)
		{
			builder.addTestDevice(gparams.admobTestDeviceID);
		}
		AdRequest  adRequest = builder.build();
		view.loadAd(adRequest);
	}

}
