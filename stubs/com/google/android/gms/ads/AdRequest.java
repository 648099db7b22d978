/*
 * Stand-in for the Mobile Ads SDK's AdRequest, which is not served here and is not rebuilt: with no
 * ad server, a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Drops the ID; the SDK records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
