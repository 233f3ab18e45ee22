package com.tortatra.clean;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures, in MB, read afresh from the system's ActivityManager.MemoryInfo on each call.
 */
public class CleanInfoProvider {

    private static final long MB = 1024L * 1024L;

    private final ActivityManager activityManager;

    public CleanInfoProvider(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public int getTotalMemory() {
        return (int) (readMemoryInfo().totalMem / MB);
    }

    /** Memory in use: total less available. */
    public int getUsedMemory() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        return (int) ((info.totalMem - info.availMem) / MB);
    }

    /** Share of memory in use, 0 to 1. */
    public float getUsedRatio() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        return (info.totalMem - info.availMem) / (float) info.totalMem;
    }
}
