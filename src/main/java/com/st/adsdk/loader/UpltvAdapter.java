/*
 * Loads UPLTV reward videos, which need an Activity context. The instance returned by
 * UPRewardVideoAd.getInstance for that activity first gets a listener that reports reward, click,
 * close and display events. Then load() is called with a separate callback that maps success to
 * handleAdLoaded and failure to handleAdFailed. Both use one UpltvRewardVideoHolder built from the
 * activity and the unit id.
 */
package com.st.adsdk.loader;

import android.app.Activity;

import com.up.ads.UPRewardVideoAd;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import java.util.ArrayList;
import java.util.List;

import com.st.adsdk.AdContext;
import unnamed.AdSource;
import unnamed.AdLoadResult;
import unnamed.AdConfig;
import unnamed.UpltvRewardVideoHolder;
import unnamed.AdShowInfo;

/**
 * UPLTV广告适配器
 */

public class UpltvAdapter extends BaseAdLoader {

    //获取广告类型
    @Override
    String getAdType() {
        return "upltv";
    }

    @Override
    AdSource createAd(AdContext adContext) {
        return adContext.getUpltvAds();
    }

    //判断广告SDK是否可用
    @Override
    protected boolean isAdEnabled(AdConfig adConfig) {
        List<String> classNameList = new ArrayList<>();
        try {
            // Only the UPLTV reward video style adds a class to probe. Any other style returns
            // false.
            if (adConfig.getStyle().isUPLTVRewardsVedio()) {
                classNameList.add("com.up.ads.UPRewardVideoAd");
            }

            if (classNameList.isEmpty()) {
                if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少UPLTVSdk", adConfig.getStyle());
                return false;
            }

            for (String className : classNameList) {
                Class.forName(className);
            }

        } catch (Throwable e) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少UPLTVSdk--error:" + e.toString(), adConfig.getStyle());
            return false;
        }

        return true;
    }

    @Override
    protected void loadRewardVideo(final String[] adIds, final AdConfig adConfig, final AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadRewardVideo(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        Activity activity = null;
        if (adContext.getContext() instanceof Activity) {
            activity = (Activity) adContext.getContext();
        }
        if (activity == null) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少 Activity", adConfig.getStyle());
            // Without an Activity the request ends through callback.onResult(null), and no SDK
            // object is touched.
            callback.onResult(null);
            return;
        }

        final UpltvRewardVideoHolder upltvRewardVideoHolder = new UpltvRewardVideoHolder(activity, unitId);

        UPRewardVideoAd rewardVideoAd = UPRewardVideoAd.getInstance(activity);
        // The event listener is set before load(), so events for the ad being loaded reach this
        // request's holder.
        rewardVideoAd.setUpVideoAdListener(new UPRewardVideoAdListener() {
            @Override
            public void onVideoAdReward() {
                UpltvAdapter.super.reportAdRewarded(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, upltvRewardVideoHolder, null);
            }

            // A video that gives no reward reports nothing, not even a failure.
            @Override
            public void onVideoAdDontReward(String msg) {
            }

            @Override
            public void onVideoAdClicked() {
                UpltvAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, upltvRewardVideoHolder);
            }

            @Override
            public void onVideoAdClosed() {
                UpltvAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, upltvRewardVideoHolder);
            }

            @Override
            public void onVideoAdDisplayed() {
                UpltvAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, upltvRewardVideoHolder);
            }
        });
        //载入
        rewardVideoAd.load(new UPRewardVideoLoadCallback() {
            @Override
            public void onLoadSuccessed(String msg) {
                UpltvAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, upltvRewardVideoHolder, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onLoadFailed(String msg) {
                // msg + "" turns a null message into the text "null", so the failure reason is
                // never null.
                UpltvAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }
        });
    }

}
