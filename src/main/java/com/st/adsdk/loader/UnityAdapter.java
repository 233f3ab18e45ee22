/*
 * Loads Unity Ads interstitial and reward video placements. An interstitial needs the NActivity
 * instance. If none exists, the adapter registers a broadcast receiver, starts NActivity in a new
 * task and, when called off the main thread, blocks the caller on waitingThread until the receiver
 * or a 4000 ms timer wakes it. The SDK work then runs on the main looper. Both ad kinds set a
 * listener that answers only for unitId; they initialize the SDK with the game id first, or report
 * a load at once if the placement is already ready. The timeoutTimer, startReceiver and
 * waitingThread fields are shared by the request, the receiver and the timer task.
 */
package com.st.adsdk.loader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.st.adsdk.NActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.st.adsdk.AdContext;
import unnamed.AdSource;
import unnamed.AdLoadResult;
import unnamed.AdConfig;
import unnamed.UnityInterstitialHolder;
import unnamed.UnityRewardVideoHolder;
import unnamed.AdShowInfo;

public class UnityAdapter extends BaseAdLoader {

    private static String unitySdkTag = "";
    /**
     * Holds the timer from the latest wait so the receiver can cancel it once NActivity has
     * started.
     */
    private Timer timeoutTimer;
    /**
     * Set to true when a ready placement, an SDK error or an empty game id settles a request.
     */
    private boolean requestStarted = false;
    /**
     * Registered for one wait and set to null once unregistered, so the receiver and the timeout
     * never both unregister it.
     */
    private UnityAdapter.ActivityStartReceiver startReceiver;
    /**
     * The thread that registered the receiver. This thread object is also the monitor for the wait
     * and notify calls.
     */
    private Thread waitingThread;

    //获取广告类型
    @Override
    String getAdType() {
        return "unity";
    }
    @Override
    AdSource createAd(AdContext adContext) {
        return adContext.getUnityAds();
    }
    //判断广告SDK是否可用
    @Override
    protected boolean isAdEnabled(AdConfig adConfig) {
        List<String> classNameList = new ArrayList<>();
        try {
            // Either Unity style probes the same UnityAds class. Every other style returns false.
            if (adConfig.getStyle().isUnityRewardsVedio() || adConfig.getStyle().isUnityInterstitialVideo()) {
                classNameList.add("com.unity3d.ads.UnityAds");
            }

            if (classNameList.isEmpty()) {
                if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少UnitySdk", adConfig.getStyle());
                return false;
            }

            for (String className : classNameList) {
                Class.forName(className);
            }

        } catch (Throwable e) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少UnitySdk--error:" + e.toString(), adConfig.getStyle());
            return false;
        }

        return true;
    }

    //请求插屏
    @Override
    protected void loadInterstitial(final String[] adIds, final AdConfig adConfig, final AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadInterstitial(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        if (NActivity.getInstance() == null) {
            // The receiver is registered before startActivity, so a broadcast sent while the
            // activity starts is not missed.
            registerStartReceiver(adContext.getContext());
            Intent intent = new Intent(adContext.getContext(), NActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the context here is not necessarily an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adContext.getContext().startActivity(intent);
            boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
            // On the main thread the method does not block, since the activity cannot start while
            // that thread waits. If NActivity is still missing when the posted runnable runs, the
            // request ends with callback.onResult(null).
            if (!isMainThread) {
                scheduleTimeout(adContext.getContext());

                // 在非主线程上等待 NActivity 启动或超时
                if (this.waitingThread != null) {
                    try {
                        synchronized (waitingThread) {
                            // Woken by notify from either ActivityStartReceiver or the timeout
                            // task, both of which lock the same thread object. An activity that
                            // started before this point has already sent its broadcast.
                            if (NActivity.getInstance() == null) {
                                waitingThread.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The method goes on to post the main-thread
                        // work anyway.
                        e.printStackTrace();
                    }
                }
            }
        }

        // SDK setup always runs on the main looper, whichever thread called loadInterstitial.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                NActivity activity = NActivity.getInstance();
                com.snail.utilsdk.LogUtils.debug("Ad_SDK", "[mId:" + adConfig.getModuleId(), "]requestUnityFull check activity:" + activity);
                if (activity == null) {
                    if (com.snail.utilsdk.LogUtils.isDebug()) UnityAdapter.super.logAd("缺少 Activity", adConfig.getStyle());
                    callback.onResult(null);
                    return;
                }

                // The holder is built from the NActivity instance, not from the AdContext's
                // context.
                final UnityInterstitialHolder unityInterHolder = new UnityInterstitialHolder(activity);

                //========监听器
                IUnityAdsExtendedListener listener = new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {
                        // The SDK reports every placement that becomes ready; only unitId answers
                        // this request.
                        if (!unitId.equals(placementId)) {
                            return;
                        }
                        requestStarted = true;
                        unityInterHolder.setPlacementId(placementId);
                        UnityAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, unityInterHolder, adConfig, adIds, currentIndex, callback);
                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {
                        // The start of playback is reported as an impression.
                        UnityAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityInterHolder);

                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                        // Every finish state, whether completed, skipped or error, is reported as
                        // a close. An interstitial never reports a reward.
                        UnityAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityInterHolder);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        requestStarted = true;
                        // Errors are not filtered by placement. For example, an error named
                        // NOT_INITIALIZED with message "x" becomes "Unity ErrorCode =
                        // NOT_INITIALIZED  s = x".
                        UnityAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "Unity ErrorCode = " + error.name() + "  s = " + message, adIds, currentIndex, adConfig, loadResult, callback, showInfo);
                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                    }

                    @Override
                    public void onUnityAdsClick(String placementId) {
                        UnityAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityInterHolder);
                    }
                };

                // There are three cases. When the SDK is not initialized and the game id is empty,
                // the load fails at once. When it is not initialized and the id is present, the
                // SDK is initialized and readiness arrives later through onUnityAdsReady. When it
                // is already initialized, the listener is replaced and a ready placement is
                // reported immediately.
                if (!UnityAds.isInitialized()) {
                    String unityGameId = adContext.getUnityGameId();
                    if (TextUtils.isEmpty(unityGameId)) {
                        requestStarted = true;
                        UnityAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "Unity init error, unityGameID is empty.", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
                    } else {
                        UnityAds.setListener(listener);
                        UnityAds.initialize(activity, unityGameId, listener, false);
                    }
                } else {
                    UnityAds.setListener(listener);
                    // If the placement is not ready yet, nothing is reported here. The result
                    // comes later through onUnityAdsReady or onUnityAdsError.
                    if (UnityAds.isReady(unitId)) {
                        requestStarted = true;
                        unityInterHolder.setPlacementId(unitId);
                        UnityAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, unityInterHolder, adConfig, adIds, currentIndex, callback);
                    }
                }
            }
        });

    }

    //请求激励视频
    @Override
    protected void loadRewardVideo(final String[] adIds, final AdConfig adConfig, final AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadRewardVideo(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        Activity activity = null;
        if (adContext.getContext() instanceof Activity) {
            activity = (Activity) adContext.getContext();
        }
        // Reward video does not go through NActivity. It requires the AdContext's own context to
        // be an Activity, or it ends with callback.onResult(null).
        if (activity == null) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少 Activity", adConfig.getStyle());
            callback.onResult(null);
            return;
        }

        final UnityRewardVideoHolder unityHolder = new UnityRewardVideoHolder(activity);

        //========监听器
        IUnityAdsExtendedListener listener = new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                // Ready events for other placements are ignored. Only unitId completes this
                // request.
                if (!unitId.equals(placementId)) {
                    return;
                }
                requestStarted = true;
                unityHolder.setPlacementId(placementId);
                UnityAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, unityHolder, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                //激励视频播放结束回调
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    //不跳过
                    UnityAdapter.super.reportAdRewarded(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityHolder, null);
                }
                // The close is always reported; a COMPLETED finish reports the reward just before
                // it. For example, a SKIPPED finish produces a close only.
                UnityAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityHolder);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                //激励视频播放错误回调
                requestStarted = true;
                UnityAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "Unity ErrorCode = " + error.name() + "  s = " + message, adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                //激励视频状态回调
            }

            @Override
            public void onUnityAdsClick(String placementId) {
                //激励视频点击回调
                UnityAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, unityHolder);
            }
        };

        // This follows the same three-way initialization and readiness check as the interstitial
        // path, but runs on the calling thread instead of being posted.
        if (!UnityAds.isInitialized()) {
            String unityGameId = adContext.getUnityGameId();
            if (TextUtils.isEmpty(unityGameId)) {
                requestStarted = true;
                UnityAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "Unity init error, unityGameID is empty.", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            } else {
                UnityAds.setListener(listener);
                UnityAds.initialize(activity, unityGameId, listener, false);
            }
        } else {
            UnityAds.setListener(listener);
            if (UnityAds.isReady(unitId)) {
                requestStarted = true;
                unityHolder.setPlacementId(unitId);
                UnityAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, unityHolder, adConfig, adIds, currentIndex, callback);
            }
        }
    }

    //======================================内部方法
    private void registerStartReceiver(Context context) {
        // The current thread is recorded before the receiver exists, so the receiver and the timer
        // always find a monitor to notify.
        waitingThread = Thread.currentThread();
        startReceiver = new UnityAdapter.ActivityStartReceiver();
        context.registerReceiver(startReceiver, new IntentFilter("wait.nactivity.start"));

    }

    private void scheduleTimeout(final Context context) {
        // The timer is stored in the field so the receiver can cancel it when NActivity starts
        // first.
        final Timer timer = timeoutTimer = new Timer();
        // The timeout is 4000 ms after scheduling. It wakes the waiting thread, ends its timer and
        // unregisters the receiver that heard no start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.w("NActivity", "UnityRequest waiting for start activity timeout, notify thread");
                // Cancelling stops the timer's background thread after this single run.
                timer.cancel();
                if (UnityAdapter.this.waitingThread != null) {
                    synchronized (waitingThread) {
                        waitingThread.notify();
                        if (startReceiver != null) {
                            context.unregisterReceiver(startReceiver);
                            // Clearing the field stops the receiver from unregistering itself a
                            // second time. Unregistering a receiver that is no longer registered
                            // throws IllegalArgumentException.
                            startReceiver = null;
                        }
                    }
                }
            }
        }, 4000L);
    }

    /**
     * Wakes the waiting request when the broadcast arrives, then releases the receiver and the
     * timeout under the same lock as the timer task.
     */
    public class ActivityStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                com.snail.utilsdk.LogUtils.debug("NActivity", "NActivityReceiver onReceive in UnityRequest");
                if (UnityAdapter.this.waitingThread != null) {
                    synchronized (waitingThread) {
                        waitingThread.notify();
                        if (startReceiver != null) {
                            context.unregisterReceiver(startReceiver);
                            startReceiver = null;
                        }
                        if (timeoutTimer != null) {
                            // Cancelling the timer keeps the pending timeout task from running
                            // after the wait has already ended.
                            timeoutTimer.cancel();
                        }
                    }
                }
            }
        }
    }
}
