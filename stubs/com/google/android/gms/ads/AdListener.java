package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener, an ad service that isn't rebuilt here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
