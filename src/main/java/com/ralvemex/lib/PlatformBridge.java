/*
 * Forwards string-encoded calls to native modules. callNative posts a void call to the GL thread,
 * and drops it when init has not run or the activity is finishing. The getNative methods are plain
 * native calls that run on whichever thread invokes them.
 */
package com.ralvemex.lib;

import com.norrivex.cartoon.GameActivity;

public class PlatformBridge {

    private static GameActivity m_MainActivity;

    public static void init(GameActivity activity) {
        m_MainActivity = activity;
    }
    
    private static native void callNativeVoid(String module, int version, String params);
    public static void callNative(final String module, final int version, final String params) {
        if (m_MainActivity != null && !m_MainActivity.isFinishing()) {

            m_MainActivity.runOnGLThread(new Runnable() {
                public void run() {
                    callNativeVoid(module, version, params);
                }
            });

        } // isFinishing
    }

    public native static boolean getNativeBool(String module, int version, String params);
    public native static int getNativeInt(String module, int version, String params);
    public native static String getNativeString(String module, int version, String params);

}
