package com.dradelin.lml.money.ads;

import android.app.Activity;
import android.view.View;

/**
 * Views from getView are passed back to the other methods. Subclasses cast them to their own view
 * type, so each view must go back to the factory that created it.
 */
public abstract class AbstractAdAndroidFactory extends AbstractAdFactory
{
	
	public AbstractAdAndroidFactory(AbstractAdParams params) throws Exception
	{
		super(params);
	}
	
	/**
	 * Returns the adView which will be shown on the screen
	 * @param activity
	 * @return
	 */
	public abstract View getView(Activity activity);
	
	/**
	 * Releases the given adView
	 * @param adView
	 */
	public abstract void dispose(View adView);
	
	/**
	 * Starts showing ads on the given adView
	 * @param adView
	 */
	public abstract void startAd(View adView);
	
	/**
	 * Stops showing ads on the given adView
	 * @param adView
	 */
	public abstract void stopAd(View adView);
	
	/**
	 * Requests a new Ad for the given adView
	 * @param adView
	 */
	public abstract void loadNewAd(View adView);
}
