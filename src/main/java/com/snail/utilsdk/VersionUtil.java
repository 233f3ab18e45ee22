/*
 * Records once, at class load, whether the device runs API 9 or later.
 */
package com.snail.utilsdk;

import android.os.Build;

public class VersionUtil {

    public static final boolean aboveGingerbread = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
}
