/*
 * Stand-in for the Google Play games sign-in helper activity. No sign-in service can be had here:
 * the user is never signed in, and a sign-in attempt reports onSignInFailed.
 */
package com.google.games.utils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private final GoogleApiClient apiClient = new GoogleApiClient();

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    protected void setRequestedClients(int requestedClients) {
        // no clients to set up without a sign-in service
    }

    protected GoogleApiClient getApiClient() {
        return apiClient;
    }

    protected boolean isSignedIn() {
        return apiClient.isConnected();
    }

    /**
     * Fails before returning, unlike the real helper, which answers asynchronously.
     */
    protected void beginUserInitiatedSignIn() {
        onSignInFailed();
    }

    protected void signOut() {
    }
}
