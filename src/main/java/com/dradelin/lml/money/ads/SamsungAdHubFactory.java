/*
 * Builds AdHub banner views from SamsungAdHubParams and starts or stops ads on them on request;
 * dispose and loadNewAd do nothing here.
 */
package com.dradelin.lml.money.ads;

import android.app.Activity;
import android.view.View;

import com.sec.android.ad.AdHubView;
import com.sec.android.ad.info.AdSize;

public class SamsungAdHubFactory extends AbstractAdAndroidFactory
{
	
	public SamsungAdHubFactory(SamsungAdHubParams params) throws Exception
	{
		super(params);
	}

	@Override
	public View getView(Activity activity)
	{
		SamsungAdHubParams sparams = (SamsungAdHubParams)params;
		AdHubView adhubView = new AdHubView(activity, sparams.inventoryID, AdSize.BANNER);
		adhubView.setRefreshRate(sparams.refreshRate);
		return adhubView;
	}

	@Override
	public void startAd(View adView)
	{
		// Expects a view made by getView, otherwise the cast throws ClassCastException.
		AdHubView view = (AdHubView)adView;
		view.startAd();
	}

	@Override
	public void stopAd(View adView)
	{
		AdHubView view = (AdHubView)adView;
		view.stopAd();
	}

	@Override
	public void dispose(View adView)
	{
	}

	@Override
	public void loadNewAd(View adView)
	{
		// Not supported by this factory
	}

}
