/*
 * Stand-in for Mintegral's interstitial handler (the SDK is not rebuilt here). preload fills the
 * "unit_id" of its map when non-empty (else fails); show of a loaded ad reports show success, then
 * closed; click stands for the user tapping the ad being shown. Reports are posted on the main looper.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        unitId = (String) properties.get("unit_id");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onInterstitialLoadFail("empty unit id");
                return;
            }
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onInterstitialShowFail("not loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onInterstitialShowSuccess();
            handler.post(() -> listener.onInterstitialClosed());
        });
    }

    public void click() {
        handler.post(() -> listener.onInterstitialAdClick());
    }
}
