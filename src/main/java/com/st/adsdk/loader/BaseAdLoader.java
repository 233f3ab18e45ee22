/*
 * Runs a waterfall of ad requests for one configured ad slot, trying each ad id in order until the
 * list runs out. loadAd checks the callback, context, config, network, platform level and
 * enablement, then hands the work to AdExecutor, which starts loadNextAd at the first id. Each
 * attempt arms an AdShowInfo timer and dispatches by AdStyle to a load method whose base version
 * only sends a request event. Outcomes come back through handleAdLoaded or handleAdFailed, which
 * cancel that timer and move on to the next id. The report methods turn later ad events into
 * statistics and AdCallback calls, and logAd reads the shared moduleId and adType fields.
 */
package com.st.adsdk.loader;

import android.text.TextUtils;

import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.NetworkUtil;
import com.snail.utilsdk.StringUtil;
import com.snail.utilsdk.VersionUtil;
import com.st.adsdk.AdContext;
import com.st.adsdk.AdStyle;
import com.st.adsdk.loader.AdLoadManager.AdCallback;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdExecutor;
import unnamed.AdLoadResult;
import unnamed.AdRequest;
import unnamed.AdReward;
import unnamed.AdShowInfo;
import unnamed.AdStatistics;

/**
 * 广告基类
 */
public abstract class BaseAdLoader {
    /**
     * Copied from the config on each loadAd and used only in log prefixes; a later loadAd on the
     * same instance overwrites it for any chain still running.
     */
    protected int moduleId;
    /**
     * Filled from getAdType at the very start of loadAd, before the callback is even checked, so
     * log lines carry the loader's type.
     */
    protected String adType;

    /**
     * 加载广告
     */
    public void loadAd(final AdCallback callback) {
        adType = getAdType();
        // A null callback ends the call silently because there is nobody to hand a result to;
        // every later precondition failure reports onResult(null) instead.
        if (callback == null) {
            return;
        }

        AdContext context = callback.getContext();
        if (context == null) {
            callback.onResult(null);
            return;
        }
        final AdConfig config = context.getSettings().config;
        if (config == null) {
            callback.onResult(null);
            return;
        }

        moduleId = config.getModuleId();

        // Each precondition failure reports a null result at once on the calling thread and never
        // reaches the executor.
        if (!NetworkUtil.isNetworkAvailable(context.getContext())) {
            if (LogUtil.isDebug()) {
                this.logAd("广告填充失败，因网络问题!", config.getAdStyle());
            }
            callback.onResult(null);
            return;
        }

        if (!VersionUtil.aboveGingerbread) {
            if (LogUtil.isDebug()) {
                this.logAd("广告填充失败，android sdk above 2.3 required!", config.getAdStyle());
            }
            callback.onResult(null);
            return;
        }

        if (!this.isAdEnabled(config)) {
            callback.onResult(null);
            return;
        }

        // The id array is the waterfall order. A missing or empty array, or a context without an
        // Android context, fails here before any work is queued.
        final String[] adIds = config.getAdIds();

        if (context.getContext() == null || adIds == null || adIds.length < 1) {
            if (LogUtil.isDebug()) {
                this.logAd("广告填充失败,广告id is null", config.getAdStyle());
            }
            callback.onResult(null);
            return;
        }

        // Work leaves the caller's thread here. A fresh AdLoadResult collects the views for this
        // run, and index -1 makes loadNextAd start at position 0.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdLoadResult result = new AdLoadResult();
                loadNextAd(adIds, -1, config, result, context, callback);
            }
        });

    }

    protected void handleAdLoaded(AdContext context, AdStyle adStyle, String adId, Object listener,
                                 long startTime, final AdShowInfo showInfo, AdLoadResult result,
                                 Object adView, AdConfig config, String[] adIds, int index, AdCallback callback) {
        // Elapsed time runs from the startTime that loadNextAd captured before dispatching the
        // load; a start at 1000 ms and a response at 1450 ms reports 450.
        long responseTime = System.currentTimeMillis();
        long time = responseTime - startTime;
        AdStatistics.buildAdRequestRetryEvent(context, adStyle, adId, listener, time).send();

        // Once the timer has fired, onTimeout has already delivered onResult(null). A late success
        // is therefore only counted in statistics, and the chain stops here rather than calling
        // the callback a second time.
        if (showInfo.isTimeout()) {
            if (LogUtil.isDebug()) {
                this.logAd("onAdLoaded-已经超时，adId=" + adId, adStyle);
            }
            return;
        }
        if (LogUtil.isDebug()) {
            this.logAd("取消定时任务，adId=" + adId, adStyle);
        }
        // Cancelling before storing the view keeps the timer from reporting null over a load that
        // has already succeeded.
        showInfo.cancel();

        try {
            List<Object> views = new ArrayList<Object>();
            views.add(adView);
            result.setAdViews(adId, views);
            result.bindAdView(context, config, null);
            this.logAd("onAdLoaded，adId=" + adId + "-adViewSize=" + views.size() + "-adView=" + adView, adStyle);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block advances even if storing or binding threw. A success does not end
            // the waterfall: every remaining id is still tried, and onResult receives the
            // accumulated result only after the last one.
            this.loadNextAd(adIds, index, config, result, context, callback);
        }
    }

    protected void handleAdFailed(AdContext context, AdStyle adStyle, String adId, Object listener,
                                  long startTime, String errorMessage, String[] adIds, int index, AdConfig config,
                                  AdLoadResult result, AdCallback callback, final AdShowInfo showInfo) {
        long responseTime = System.currentTimeMillis();
        long time = responseTime - startTime;
        // The failure event is sent before the timeout check, so failures arriving after the timer
        // fired are still recorded.
        AdStatistics.buildAdRequestFailEvent(context, adStyle, adId, listener, time, errorMessage).send();

        if (LogUtil.isDebug()) {
            this.logAd("onAdFailed，adId=" + adId + "--reson:" + errorMessage, adStyle);
        }

        if (showInfo.isTimeout()) {
            if (LogUtil.isDebug()) {
                this.logAd("已经超时，adId=" + adId, adStyle);
            }
            return;
        }

        if (LogUtil.isDebug()) {
            this.logAd("取消定时任务，adId=" + adId, adStyle);
        }
        showInfo.cancel();

        // A failed id just advances the waterfall. If it was the last id, loadNextAd reports the
        // result gathered so far, which may hold no views.
        this.loadNextAd(adIds, index, config, result, context, callback);
    }

    /**
     * 广告模块是否打开
     */
    protected boolean isAdEnabled(final AdConfig config) {
        // The base version always allows loading; returning false makes loadAd report a null
        // result before any request is made.
        return true;
    }

    protected void logAd(String msg, final AdStyle style) {
        // style + "" lets a null style print as "null" instead of breaking the format, and %d
        // takes the int moduleId.
        String message = String.format("[module:%d] --[广告类型:%s]--[adStyle:%s]--%s", this.moduleId, adType, style + "", msg);
        LogUtil.log("Ad_SDK", message);
    }

    protected void reportAdClicked(AdContext context, AdLoadResult result, AdStyle adStyle, String adId, Object listener,
                                   AdCallback callback, Object adView) {
        // The click time is looked up in the result for this particular view. The callback is told
        // before the debug log, whereas reportAdClosed logs first.
        AdStatistics.buildAdClickEvent(context, adStyle, adId, listener, result.getClickTime(adView)).send();

        callback.onClicked(adView);
        if (LogUtil.isDebug()) {
            this.logAd("onAdClicked，adId=" + adId, adStyle);
        }
    }

    protected void reportAdShown(AdContext context, AdLoadResult result, AdStyle adStyle, String adId, Object listener,
                                 AdCallback callback, Object adView) {
        long time = result.getShowTime(adView);
        AdStatistics.buildAdShowEvent(context, adStyle, adId, listener, time).send();

        callback.onShown(adView);
        if (LogUtil.isDebug()) {
            this.logAd("onAdShowed，adId=" + adId + ",time=" + time, adStyle);
        }
    }

    protected void reportAdClosed(AdContext context, AdLoadResult result, AdStyle adStyle, String adId, Object listener,
                                  AdCallback callback, Object adView) {
        AdStatistics.buildAdCloseEvent(context, adStyle, adId, listener, result.getAdCloseTime(adView)).send();

        if (LogUtil.isDebug()) {
            this.logAd("onAdClosed，adId=" + adId, adStyle);
        }
        callback.onClosed(adView);
    }

    protected void reportAdRewarded(AdContext context, AdLoadResult result,
                                    AdStyle adStyle, String adId, Object listener,
                                    AdCallback callback, Object adView, Object extra) {
        // The reward time is keyed by the extra object rather than by the view.
        long time = result.getRewardTime(extra);
        AdStatistics.buildAdRewardedEvent(context, adStyle, adId, listener, time).send();

        AdReward reward = new AdReward();
        reward.setFinishState(extra);
        // Only a Unity FinishState other than COMPLETED marks the reward incomplete. A null extra,
        // or any other type, leaves the reward as created after setFinishState has stored the raw
        // extra.
        if (extra != null && extra instanceof UnityAds.FinishState
                && extra != UnityAds.FinishState.COMPLETED) {
            reward.markIncomplete();
        }
        callback.onRewarded(adView, reward);
        if (LogUtil.isDebug()) {
            this.logAd("onRewarded，adId=" + adId, adStyle);
        }
    }

    //子类继承该方法返回adType
    abstract String getAdType();

    //创建广告请求
    abstract AdRequest createAd(AdContext context);

    /**
     * 加载下一个广告
     */
    protected void loadNextAd(final String[] adIds, final int index, final AdConfig config, final AdLoadResult result, final AdContext context, final AdCallback callback) {
        // index is the position last tried, and -1 means none yet. With three ids, calls with
        // index -1, 0 and 1 try positions 0, 1 and 2; index 2 gives next 3, which ends the run
        // with onResult(result).
        int next = index + 1;
        if (adIds.length <= next) {
            callback.onResult(result);
            return;
        }

        // Blank ids are skipped by recursion with no timer or statistics. Each consecutive blank
        // id adds one stack frame.
        final String adId = StringUtil.valueOf(adIds[next]);
        if (TextUtils.isEmpty(adId)) {
            loadNextAd(adIds, next, config, result, context, callback);
            return;
        }

        // Captured before the request is created, so the elapsed time reported by the handlers
        // includes creating it.
        final long startTime = System.currentTimeMillis();

        AdStyle adStyle = config.getAdStyle();
        // One AdShowInfo per attempt is passed through to the handlers, so the handlers and the
        // timer check and cancel the same timer.
        final AdShowInfo showInfo = new AdShowInfo(adStyle);

        AdRequest adRequest = this.createAd(context);
        Object wrap = AdRequest.wrap(adRequest);
        // A timeout reports onResult(null) for the whole run, not just this id, discarding any
        // views already collected. It then sends the timeout event and cancels the timer.
        showInfo.schedule(wrap, new AdShowInfo.TimeoutCallback() {
            @Override
            public void onTimeout() {
                if (LogUtil.isDebug()) {
                    logAd("广告加载超时，adId=" + adId, config.getAdStyle());
                }
                callback.onResult(null);

                AdStatistics.buildAdRequestOutEvent(context, adId, showInfo).send();
                showInfo.cancel();
            }
        }, null);

        // Assigned only in the two branches that fall through to thread.start().
        Thread thread;

        if (config.getAdStyle().isBannerAd()) {
            if (LogUtil.isDebug()) {
                logAd("加载banner广告", config.getAdStyle());
            }
            // GDT banners load on a new thread; every other banner loads inline on whichever
            // thread called loadNextAd.
            if (!config.getAdStyle().isGDTBanner()) {
                loadBanner(adIds, config, result, context, callback, next, adId, startTime, showInfo);
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadBanner(adIds, config, result, context, callback, next, adId, startTime, showInfo);
                }
            };
            thread = new Thread(runnable);
        }
        //满屏广告: full or inter
        else if (config.getAdStyle().isInterstitial()) {
            if (LogUtil.isDebug()) {
                logAd("加载Full广告", config.getAdStyle());
            }
            // Unity interstitial video, MoPub interstitial and GDT interstitial styles get their
            // own thread; other interstitials load inline.
            if (!(config.getAdStyle().isUnityInterstitialVideo() ||
                    config.getAdStyle().isMopubInterstitial() ||
                    config.getAdStyle().isGDTInteristitial())) {
                loadInterstitial(adIds, config, result, context, callback, next, adId, startTime, showInfo);
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadInterstitial(adIds, config, result, context, callback, next, adId, startTime, showInfo);
                }
            };
            thread = new Thread(runnable);
        }
        //native广告
        else if (config.getAdStyle().isNativeAd()) {
            if (LogUtil.isDebug()) {
                logAd("加载Native广告", config.getAdStyle());
            }

            // Native loads run inline and return, so they never reach thread.start().
            loadNative(adIds, config, result, context, callback, next, adId, startTime, showInfo);
            return;
        }
        //激励视频广告
        else if (config.getAdStyle().isRewardsVedioAd()) {
            if (LogUtil.isDebug()) {
                logAd("加载RewardsVedio广告", config.getAdStyle());
            }
            // Rewarded-video loads also run inline on the current thread.
            loadRewardVideo(adIds, config, result, context, callback, next, adId, startTime, showInfo);
            return;
        } else {
            // A style that fits none of the four categories issues no request, and the timer armed
            // above is not cancelled here.
            return;
        }
        // Reached only by GDT banners and the three listed interstitial styles.
        thread.start();
    }

    /**
     * The base load methods only send the request event with a null listener and never report an
     * outcome. The waterfall advances before the timer only when handleAdLoaded or handleAdFailed
     * is called with this index, adIds and showInfo.
     */
    protected void loadBanner(final String[] adIds, final AdConfig config, final AdLoadResult result, final AdContext context, final AdCallback callback, final int index, final String adId, final long startTime, final AdShowInfo showInfo) {
        AdStatistics.buildAdRequestEvent(context, config.getAdStyle(), adId, null).send();
    }

    /**
     * Interstitial counterpart of loadBanner; it receives the same index and timer that the
     * handlers need.
     */
    protected void loadInterstitial(final String[] adIds, final AdConfig config, final AdLoadResult result, final AdContext context, final AdCallback callback, final int index, final String adId, final long startTime, final AdShowInfo showInfo) {
        AdStatistics.buildAdRequestEvent(context, config.getAdStyle(), adId, null).send();
    }

    /**
     * Native counterpart; loadNextAd always calls it inline on the current thread.
     */
    protected void loadNative(final String[] adIds, final AdConfig config, final AdLoadResult result, final AdContext context, final AdCallback callback, final int index, final String adId, final long startTime, final AdShowInfo showInfo) {
        AdStatistics.buildAdRequestEvent(context, config.getAdStyle(), adId, null).send();
    }

    /**
     * Rewarded-video counterpart; like loadNative, it is always called inline on the current
     * thread.
     */
    protected void loadRewardVideo(final String[] adIds, final AdConfig config, final AdLoadResult result, final AdContext context, final AdCallback callback, final int index, final String adId, final long startTime, final AdShowInfo showInfo) {
        AdStatistics.buildAdRequestEvent(context, config.getAdStyle(), adId, null).send();
    }
}
