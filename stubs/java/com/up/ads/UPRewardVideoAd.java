/*
 * Stand-in for UPLTV's reward video (UPLTV is not rebuilt here): one per app. load fills; show of
 * a loaded video at a non-empty placement reports displayed, reward, then closed (an empty placement
 * is refused with "don't reward"); click stands for the user tapping the video being shown.
 * Reports are posted on the main looper.
 */
package com.up.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

public class UPRewardVideoAd {
    private static UPRewardVideoAd instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UPRewardVideoAdListener listener;
    private boolean loaded;

    public static synchronized UPRewardVideoAd getInstance(Activity activity) {
        if (instance == null) {
            instance = new UPRewardVideoAd();
        }
        return instance;
    }

    public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load(final UPRewardVideoLoadCallback callback) {
        handler.post(() -> {
            loaded = true;
            callback.onLoadSuccessed("filled");
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(final String placement) {
        if (TextUtils.isEmpty(placement)) {
            handler.post(() -> listener.onVideoAdDontReward("empty placement"));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onVideoAdDisplayed();
            handler.post(() -> {
                listener.onVideoAdReward();
                listener.onVideoAdClosed();
            });
        });
    }

    public void click() {
        handler.post(() -> listener.onVideoAdClicked());
    }
}
