/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd (the SDK is not rebuilt here). A held
 * video counts as loaded until destroyed; show logs and answers whether it could show.
 */
package com.facebook.ads;

import android.util.Log;

public class RewardedVideoAd {
    private boolean destroyed;

    public boolean isAdLoaded() {
        return !destroyed;
    }

    public boolean show() {
        if (destroyed) {
            return false;
        }
        Log.i("AudienceNetwork", "RewardedVideoAd show");
        return true;
    }

    public void destroy() {
        destroyed = true;
        Log.i("AudienceNetwork", "RewardedVideoAd destroy");
    }
}
