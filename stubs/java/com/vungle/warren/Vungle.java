/*
 * Stand-in for Vungle (the network is not rebuilt here). init with an app id succeeds, an empty one
 * fails; loadAd fills any non-empty placement once initialized; playAd of a loaded placement reports
 * start, then end (completed, and whether the ad was clicked while it played); click stands for the
 * user tapping the ad being played. All reports are posted on the main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();
    private static final Set<String> clicked = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("empty app id"));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new IllegalStateException(initialized ? "empty placement" : "not initialized"));
                    return;
                }
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, final PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(placementId, new IllegalStateException("not loaded"));
                }
            });
            return;
        }
        clicked.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdEnd(placementId, true, clicked.remove(placementId));
                    }
                });
            }
        });
    }

    public static void click(String placementId) {
        clicked.add(placementId);
    }
}
