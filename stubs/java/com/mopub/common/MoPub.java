/*
 * Stand-in for the MoPub SDK entry point (the MoPub SDK is not rebuilt here). Starting logs the ad
 * unit id and reports the end of start-up after a post on the main looper.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk adUnitId=" + configuration.getAdUnitId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }
}
