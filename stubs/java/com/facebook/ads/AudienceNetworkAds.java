/*
 * Stand-in for Facebook Audience Network's SDK entry point (the SDK is not rebuilt here). Starting
 * only logs.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialize " + context.getPackageName());
    }
}
