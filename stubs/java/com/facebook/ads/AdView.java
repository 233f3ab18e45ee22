/*
 * Stand-in for Facebook Audience Network's AdView (the SDK is not rebuilt here): it holds its
 * listener until destroyed.
 */
package com.facebook.ads;

import android.util.Log;

public class AdView {
    private Object adListener;

    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public void destroy() {
        adListener = null;
        Log.i("AudienceNetwork", "AdView destroy");
    }
}
