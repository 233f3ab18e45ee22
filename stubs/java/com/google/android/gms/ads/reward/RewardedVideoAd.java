/*
 * Stand-in for Google Mobile Ads' reward video (the SDK is not rebuilt here). A held video counts
 * as loaded until destroyed; show logs.
 */
package com.google.android.gms.ads.reward;

import android.util.Log;

public class RewardedVideoAd {
    private boolean destroyed;

    public boolean isLoaded() {
        return !destroyed;
    }

    public void show() {
        if (!destroyed) {
            Log.i("GoogleAds", "RewardedVideoAd show");
        }
    }

    public void destroy() {
        destroyed = true;
        Log.i("GoogleAds", "RewardedVideoAd destroy");
    }
}
