/*
 * Stand-in for Umeng's common SDK (not served): init keeps the app key and message secret that
 * PushAgent needs.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private static String appKey;
    private static String messageSecret;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.messageSecret = pushSecret;
    }

    public static boolean isInit() {
        return messageSecret != null && !messageSecret.isEmpty();
    }
}
