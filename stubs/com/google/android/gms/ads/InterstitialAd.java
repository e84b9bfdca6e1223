package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Play services' interstitial ad, an ad service that isn't rebuilt here:
 * loadAd makes an ad ready at once; show uses it up and tells the listener it was closed, as a
 * user closing it would. Nothing is fetched or shown.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
