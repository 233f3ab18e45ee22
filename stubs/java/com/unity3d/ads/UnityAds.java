/*
 * Stand-in for Unity Ads (the network is not rebuilt here). One listener for the whole SDK, as the
 * adapter expects. initialize with a game id makes every non-empty placement ready and announces
 * PLACEMENT ready; an empty game id reports INITIALIZE_FAILED. show reports start, then finish
 * (COMPLETED); click stands for the user tapping the ad being shown. All reports are posted on the
 * main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR
    }

    /**
     * The placement the stand-in announces after initialization.
     */
    public static final String PLACEMENT = "video";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static IUnityAdsListener listener;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener l) {
        listener = l;
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener l, boolean testMode) {
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(gameId)) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                    return;
                }
                initialized = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, placementId);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                    }
                });
            }
        });
    }

    public static void click(final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof IUnityAdsExtendedListener) {
                    ((IUnityAdsExtendedListener) listener).onUnityAdsClick(placementId);
                }
            }
        });
    }
}
