/*
 * Stand-in for Google Analytics: there is no analytics service here, so its trackers log their
 * hits with android.util.Log, unless the app has opted out.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean appOptOut;

    /**
     * Ignores the context, which Google Analytics needs for setup.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    boolean getAppOptOut() {
        return appOptOut;
    }
}
