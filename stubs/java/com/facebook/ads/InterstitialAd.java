/*
 * Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not rebuilt here). A held ad
 * counts as loaded until destroyed; show logs and answers whether it could show.
 */
package com.facebook.ads;

import android.util.Log;

public class InterstitialAd {
    private Object adListener;
    private boolean destroyed;

    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public boolean show() {
        if (destroyed) {
            return false;
        }
        Log.i("AudienceNetwork", "InterstitialAd show");
        return true;
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        Log.i("AudienceNetwork", "InterstitialAd destroy");
    }
}
