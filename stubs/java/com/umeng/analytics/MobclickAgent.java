/*
 * Stand-in for Umeng analytics (not served): it records the page collection mode and logs the
 * session resumes and pauses it is told of.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "session resume: " + context.getClass().getName() + ", pages " + pageMode);
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "session pause: " + context.getClass().getName());
    }
}
