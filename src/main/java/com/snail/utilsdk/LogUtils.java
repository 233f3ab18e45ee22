package com.snail.utilsdk;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log output of the libraries. Debug and info lines are written only while debug is enabled;
 * warnings and errors always are. Several message parts are joined without a separator.
 */
public class LogUtils {

    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isLoggable() {
        return debugEnabled;
    }

    public static void log(String tag, String... msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String... msg) {
        d(tag, msg);
    }

    public static void d(String tag, String... msg) {
        if (debugEnabled) {
            Log.d(tag, join(msg));
        }
    }

    public static void info(String tag, String... msg) {
        i(tag, msg);
    }

    public static void i(String tag, String... msg) {
        if (debugEnabled) {
            Log.i(tag, join(msg));
        }
    }

    public static void warn(String tag, String... msg) {
        Log.w(tag, join(msg));
    }

    public static void error(String tag, String... msg) {
        Log.e(tag, join(msg));
    }

    private static String join(String[] msg) {
        return TextUtils.join("", msg);
    }
}
