/*
 * Stand-in for the Google Play services api client: it never connects.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

    public boolean isConnected() {
        return false;
    }
}
