package com.snail.utilsdk;

import android.content.Context;

/**
 * The app's build channel, under the name the tracking library uses.
 */
public class AppUtil {

    public static int getChannel(Context context) {
        return AppInfoUtil.getChannelId(context);
    }
}
