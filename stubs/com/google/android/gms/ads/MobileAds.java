/*
 * Stand-in for the AdMob SDK entry point: there is no ad service to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Does nothing here, unlike the AdMob SDK's setup.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
