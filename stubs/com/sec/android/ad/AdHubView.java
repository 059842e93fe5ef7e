/*
 * Stand-in for the Samsung AdHub banner view. There is no ad service here: it shows no ad.
 */
package com.sec.android.ad;

import android.content.Context;
import android.view.View;

import com.sec.android.ad.info.AdSize;

public class AdHubView extends View {

    public AdHubView(Context context, String inventoryID, AdSize adSize) {
        super(context);
    }

    public void setRefreshRate(int refreshRate) {
    }

    public void startAd() {
    }

    public void stopAd() {
    }
}
