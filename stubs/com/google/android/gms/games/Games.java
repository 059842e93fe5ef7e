/*
 * Stand-in for the Google Play games leaderboards API. Its client never connects, so every call
 * is refused as the real service refuses a client that is not connected.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {

        private static void checkConnected(GoogleApiClient apiClient) {
            if (!apiClient.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            checkConnected(apiClient);
            return null;
        }

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            checkConnected(apiClient);
        }
    }
}
