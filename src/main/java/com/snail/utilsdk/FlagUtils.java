package com.snail.utilsdk;

import android.os.Environment;

import java.io.File;

/**
 * Debug flags. A flag is set when a file of its name exists in the external storage directory,
 * e.g. {@code adb shell touch /sdcard/testmode}.
 */
public class FlagUtils {

    public static boolean isFlagSet(String flag) {
        return new File(Environment.getExternalStorageDirectory(), flag).exists();
    }
}
