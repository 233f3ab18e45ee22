package com.snail.utilsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Switches the app sets in its manifest (application meta-data).
 */
public class ConfigUtil {

    /**
     * Channel tracking runs only when the application's meta-data track_enabled is true.
     */
    public static boolean isTrackEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("track_enabled", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
