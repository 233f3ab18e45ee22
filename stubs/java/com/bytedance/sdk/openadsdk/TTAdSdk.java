/*
 * Stand-in for the Pangle SDK entry point (the Pangle SDK is not rebuilt here). Starting logs the
 * app id and app name it was given.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
        Log.i("Pangle", "init appId=" + config.appId + " appName=" + config.appName);
    }
}
