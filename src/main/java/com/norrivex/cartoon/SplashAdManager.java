/*
 * Shows a full-screen splash ad inside a host container on a cold start, but skips it while the
 * stored open count is zero. showLoadingScene adds an empty FrameLayout and posts loadSplashAd,
 * which requests the ad and then, one post later, attaches adListener. When loading finishes, the
 * listener shows the ad in that layout unless enterGame has already run. Close, click, auto-close
 * and destroy callbacks all lead to closeSplash, which detaches the listener and removes the
 * layout. The flags enabled, gameEntered, adFinished and closing are shared by these paths and
 * decide which steps still run.
 */
package com.norrivex.cartoon;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtils;

import unnamed.AdManager;
import unnamed.SimpleAdListener;
import unnamed.AdSlot;
import unnamed.AdInfo;

public class SplashAdManager {
    /**
     * Every AdManager call in this class passes this slot, so load, listener, show and removal all
     * refer to the same ad.
     */
    private final int adSlotId = 1003;
    private FrameLayout loadingLayout;
    private Activity activity;
    private final ViewGroup container;
    private boolean enabled = true;
    /**
     * Set once enterGame runs; later callbacks check it so that an ad arriving after the game has
     * started is not shown.
     */
    private boolean gameEntered;
    /**
     * Guards onAdFinish so that only the first finished load schedules a show.
     */
    boolean adFinished = false;
    /**
     * Never reset, so closeSplash tears the splash down at most once per instance even though
     * several ad callbacks call it.
     */
    boolean closing = false;

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    private SplashListener listener;

    public SplashAdManager(Activity activity, final ViewGroup container) {
        this.activity = activity;
        this.container = container;

        AdDataPrefs.getInstance().init(activity);
        // A zero open count means enterGame has never been recorded, so the splash ad stays off
        // for this launch.
        if (AdDataPrefs.getInstance().getOpenCount() == 0) {
            enabled = false;
        }
    }


    public void enterGameOnUi() {
        if (activity == null) return;

        activity.runOnUiThread(() -> enterGame());
    }


    private void enterGame() {
        LogUtils.log("SplashAdManager","enterGame");
        // Incrementing here is what lets a later launch pass the zero check in the constructor.
        AdDataPrefs.getInstance().addOpenCount();

        gameEntered = true;
        // Once the ad has finished loading, the listener is kept so that the close and click
        // callbacks can still tear the splash down.
        if (!adFinished) {
            AdManager.getInstance().removeListener(adSlotId, adListener);
        }
    }

    void removeAdListener(){
        AdManager.getInstance().removeListener(adSlotId, adListener);
    }

    public void closeSplash() {
        if (activity == null) return;

        if (closing) {
            return;
        }
        try {
            // Set before notifying and posting, so a second call that arrives during teardown
            // returns at once.
            closing = true;
            if (listener != null) {
                // The host is told on the calling thread, before the posted UI teardown below has
                // run.
                listener.onClose();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        AdManager.getInstance().removeListener(adSlotId, adListener);
                    }

                    // The ad view is released from AdManager before the layout is emptied and
                    // removed from the container. loadingLayout is cleared last, so loadSplashAd
                    // and onAdFinish then see the splash as gone.
                    if (loadingLayout != null) {
                        AdManager.getInstance().removeAdView(adSlotId, loadingLayout);
                    }

                    if (loadingLayout != null) {
                        loadingLayout.removeAllViews();
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (loadingLayout != null) {
                        container.removeView(loadingLayout);
                        loadingLayout = null;
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void showLoadingScene() {
        // Must run on a thread with a Looper, because it builds a Handler, and on the UI thread,
        // because it adds views.
        if (!enabled) return;

        LogUtils.log("SplashAdManager","enterLoadingScene");
        // The layout fills the container and is the view the ad is later shown in.
        loadingLayout = new FrameLayout(activity);
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 请求和显示广告

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Loading is deferred to a later message so the layout is attached first. enabled
                // and the activity state are checked again because they may change before the
                // message runs.
                if (enabled && activity != null && !activity.isFinishing()) {
                    loadSplashAd();
                }
            }
        });

    }

    private void loadSplashAd() {
        // A null layout means closeSplash has already run, so no ad is requested.
        if (loadingLayout == null) return;

        LogUtils.log("SplashAdManager","loadSplashAd");
        AdManager.getInstance().loadAd(adSlotId);

        // The listener is attached in a later post, after loadAd has been called, unless the game
        // was entered meanwhile.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Skipping the attach once the game has been entered keeps a late load from ever
                // reaching onAdFinish.
                if (activity != null && !activity.isFinishing() && !gameEntered) {
                    AdManager.getInstance().addListener(adSlotId, adListener);
                }
            }
        });

    }

    private SimpleAdListener adListener = new SimpleAdListener() {
        @Override
        public void onAdFinish(int slot, AdInfo data, boolean cache, AdSlot adSlot) {
            super.onAdFinish(slot, data, cache, adSlot);
            if (!adFinished) {
                adFinished = true;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("SplashAdManager","onAdFinish:" + gameEntered);
                        // The ad is shown only if the game has not started, the splash is still up
                        // and the activity is alive. Otherwise the listener is detached and the ad
                        // is dropped.
                        if (!gameEntered && loadingLayout != null && !activity.isFinishing()) {
                            SnailStaticsAPI.sharedInstance().trackEvent512("cold_start_ad").send();
                            SnailStaticsAPI.sharedInstance().trackEvent512("f_ad_button")
                                    .put("eb_key1", 1)
                                    .send();
                            AdManager.getInstance().showAd(adSlotId, loadingLayout);
                        } else {
                            removeAdListener();
                        }
                    }
                });
            }

            LogUtils.log("SplashAdManager","onAdFinish");
        }

        @Override
        public void onAdAutoClose(AdSlot slot, AdInfo data) {
            super.onAdAutoClose(slot, data);
            LogUtils.log("SplashAdManager","onAdAutoClose");
            // Every close path goes through closeSplash, whose closing flag makes repeated calls
            // return without effect.
            if (activity != null) {
                try {
                    closeSplash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAdClose(AdSlot slot, AdInfo data) {
            super.onAdClose(slot, data);
            LogUtils.log("SplashAdManager","onAdClose");
            if (activity != null) {
                try {
                    closeSplash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAdClick(AdSlot slot, AdInfo data) {
            super.onAdClick(slot, data);
            LogUtils.log("SplashAdManager","onAdClick");
            SnailStaticsAPI.sharedInstance().trackEvent512("f_ad_jump").put("eb_key1", 1).send();
            if (activity != null) {
                closeSplash();
            }
        }

        @Override
        public void onAdShow(AdSlot slot, AdInfo data) {
            super.onAdShow(slot, data);
            // onAdShow and onAdAutoShow both notify onShow, but only this one sends the f_ad_show
            // event.
            if (listener != null) {
                listener.onShow();
            }
            SnailStaticsAPI.sharedInstance().trackEvent512("f_ad_show").put("eb_key1", 1).send();
            LogUtils.log("SplashAdManager","onAdShow");
        }

        @Override
        public void onAdAutoShow(AdSlot slot, AdInfo data) {
            super.onAdAutoShow(slot, data);
            if (listener != null) {
                listener.onShow();
            }
            LogUtils.log("SplashAdManager","onAdAutoShow");
        }

        @Override
        public void onAdDestroy(AdInfo data) {
            super.onAdDestroy(data);
            // A destroyed ad also ends the splash, through the same idempotent closeSplash path.
            closeSplash();
            LogUtils.log("SplashAdManager","onAdDestroy");
        }
    };

    /**
     * Lets the host react when the ad appears and when the splash starts closing.
     */
    public interface SplashListener {
        void onShow();

        void onClose();
    }
}
