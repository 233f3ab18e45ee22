/*
 * Stand-in for the AppLovin SDK entry point (the SDK is not rebuilt here). Starting only logs.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
        Log.i("AppLovin", "initializeSdk " + context.getPackageName());
    }
}
