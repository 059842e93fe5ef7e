/*
 * Stand-in for a Google Analytics tracker: send logs the hit, with the current screen name,
 * under the tag "analytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    public static final String LOG_TAG = "analytics";

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new TreeMap<String, String>(params);
        hit.put("tid", trackingId);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        Log.i(LOG_TAG, hit.toString());
    }
}
