/*
 * Stand-in for the AdMob ad request and its builder: there is no ad service to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        /**
         * Ignores deviceId, unlike AdMob, which requests test ads for it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
