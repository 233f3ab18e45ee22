package com.st.core;

/**
 * Names of the activities that ads themselves open (the ad SDK's own activity and the ad
 * networks'); coming back from one of them is not a return of the app from the background.
 */
public class ActivityRegistry {

    private static final String[] AD_ACTIVITY_PREFIXES = {
            "com.st.adsdk.",
            "com.unity3d.",
            "com.vungle.",
            "com.mintegral.",
            "com.up.ads.",
            "com.mopub.",
            "com.facebook.ads.",
            "com.google.android.gms.ads.",
            "com.applovin.",
            "com.bytedance.sdk.openadsdk.",
    };

    public static boolean isAppActivityName(String activityName) {
        if (activityName == null) {
            return false;
        }
        for (String prefix : AD_ACTIVITY_PREFIXES) {
            if (activityName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
