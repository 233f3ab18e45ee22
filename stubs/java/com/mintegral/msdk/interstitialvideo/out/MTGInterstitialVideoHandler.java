/*
 * Stand-in for Mintegral's interstitial video handler (the SDK is not rebuilt here). load fills a
 * non-empty unit (else fails); show of a loaded video reports show, completion, then close; click
 * stands for the user tapping the video being shown. Reports are posted on the main looper.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean loaded;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail("empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onShowFail("not loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onAdShow();
            handler.post(() -> {
                listener.onVideoComplete(unitId);
                listener.onAdClose(true);
            });
        });
    }

    public void click() {
        handler.post(() -> listener.onVideoAdClicked(unitId));
    }
}
