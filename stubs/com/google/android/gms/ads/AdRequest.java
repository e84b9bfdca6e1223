package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad request, an ad service that isn't rebuilt here: a request
 * asks for nothing in particular.
 */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
