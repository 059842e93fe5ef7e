/*
 * Sends analytics to Google Analytics on Android. The static init(Context) builds one tracker from
 * the ID, debug flag and send flag held by GameDirector, then registers it through
 * AbstractAnalyticsTracker.init so that getInstance() returns it. The constructor creates the
 * GoogleAnalytics instance and its Tracker, then applies the opt-out setting. Each send method
 * builds a hit with HitBuilders and passes it to that Tracker, doing nothing while the Tracker is
 * null. setDebug, begin and dispose do no work here, and getInstance() returns null until init has
 * run.
 */
package com.dradelin.lml.data.analytics;

import android.content.Context;

import com.dradelin.lml.logic.GameDirector;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AndroidAnalyticsTracker extends AbstractAnalyticsTracker {

	//====================================================================
	// Fields
	//====================================================================
	
	public static final int DEFAULT_DISPATCH_PERIOD = 10;
	
	// Android implementation fields
	private GoogleAnalytics gaInstance = null;
	private Tracker gaTracker = null;
	
	// -----------------------------------------------------------------------------------------------	
	
	//====================================================================
	// Methods
	//====================================================================
	
	public static void init(final Context ctx) {
		// GameDirector.getInstance() must already be set up before this call, because the tracker
		// ID is read from it here.
		AbstractAnalyticsTracker.init(new AndroidAnalyticsTracker(ctx, GameDirector.getInstance().analyticsTrackerID));
	}
		
	public AndroidAnalyticsTracker(final Context ctx, final String trackerID) {	
		
		// Init Android specific objects
		this.gaInstance = GoogleAnalytics.getInstance(ctx);
		// Every send method below goes through this Tracker, not through gaInstance.
		this.gaTracker = this.gaInstance.newTracker(trackerID);
		
		// Set default configuration
		this.setDebug(GameDirector.getInstance().analyticsDebugModeOn);
		// Both flags are read only once, at construction, so a later change on GameDirector has no
		// effect until setEnableSending is called again.
		this.setEnableSending(GameDirector.getInstance().analyticsSendEnabled);		
		
		// Start analytics
		this.begin();
	}
		
	@Override
	public void setDebug(boolean trackingDebugMode) {
		// NOT APPLICABLE IN ANDROID 
	}
	
	@Override
	public void setEnableSending(boolean sendEnabled) {
		if (this.gaInstance != null) {			
			// Disabling sending opts the user out of Google Analytics tracking.
			this.gaInstance.setAppOptOut(!sendEnabled);			
		}
	}
	
	@Override
	public void begin() {}
	
	@Override
	public void dispose() {}
	
	@Override
	public void sendEvent(String category, String action, String label, Long value) {
		if (this.gaTracker != null) {
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(category, action).setLabel(label);
			// An event without a value is sent without one.
			if (value != null) {
				event.setValue(value);
			}
			this.gaTracker.send(event.build());
		}
	}
	
	@Override
	public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
		
		// TimingBuilder takes the name before the interval, while this method takes the interval
		// first.
		if (this.gaTracker != null) {			
			// Create and add custom timing data
			this.gaTracker.send(new HitBuilders.TimingBuilder(category, name, intervalInMilliseconds).setLabel(label).build());
		}
	}
	
	@Override
	public void sendException(String exceptionDescription, boolean fatal) {
		if (this.gaTracker != null) {
			this.gaTracker.send(new HitBuilders.ExceptionBuilder().setDescription(exceptionDescription).setFatal(fatal).build());
		}
	}

	@Override
	public void sendScreen(String screenDescription) {
		if (this.gaTracker != null) {			
			// The screen name is stored on the Tracker itself, so the otherwise empty
			// ScreenViewBuilder hit carries it, and it stays set for later hits from this tracker.
			this.gaTracker.setScreenName(screenDescription);
		    this.gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
}
