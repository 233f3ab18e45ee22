/*
 * Stand-in for Facebook Audience Network's NativeAd (the SDK is not rebuilt here): unregistering
 * and destroying only log.
 */
package com.facebook.ads;

import android.util.Log;

public class NativeAd {

    public void unregisterView() {
        Log.i("AudienceNetwork", "NativeAd unregisterView");
    }

    public void destroy() {
        Log.i("AudienceNetwork", "NativeAd destroy");
    }
}
