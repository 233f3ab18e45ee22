/*
 * Loads Vungle interstitial placements. A VungleHolder for unitId carries a PlayAdCallback that
 * later reports the start of play as shown, the end as an optional click followed by a close, and
 * play errors as failures. If the SDK is not initialized, the method initializes it with the
 * context's Vungle id and loads the placement only after init succeeds. Otherwise it loads at
 * once. Every load path ends in handleAdLoaded or handleAdFailed with the same holder.
 */
package com.st.adsdk.loader;

import android.text.TextUtils;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.List;

import com.st.adsdk.AdContext;
import unnamed.AdSource;
import unnamed.AdLoadResult;
import unnamed.AdConfig;
import unnamed.VungleHolder;
import unnamed.AdShowInfo;

/**
 * Vungle广告适配器
 */

public class VungleAdapter extends BaseAdLoader {

    private boolean initRequested = false;

    //获取广告类型
    @Override
    String getAdType() {
        return "vungle";
    }
    @Override
    AdSource createAd(AdContext adContext) {
        return adContext.getVungleAds();
    }
    //判断广告SDK是否可用
    @Override
    protected boolean isAdEnabled(AdConfig adConfig) {
        List<String> classNameList = new ArrayList<>();
        try {
            // Only the Vungle style adds a class to probe. Any other style returns false.
            if(adConfig.getStyle().isVungle()){
                classNameList.add("com.vungle.warren.Vungle");
            }

            if (classNameList.isEmpty()) {
                if(com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少VungleSdk", adConfig.getStyle());
                return false;
            }

            for(String className:classNameList) {
                Class.forName(className);
            }

        } catch (Throwable e) {
            if(com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少VungleSdk--error:"+e.toString(), adConfig.getStyle());
            return false;
        }

        return true;
    }
    //请求插屏广告
    @Override
    protected void loadInterstitial(final String[] adIds, final AdConfig adConfig, final AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadInterstitial(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        // The holder stores the placement id and the play callback, to be used when the ad is
        // shown.
        final VungleHolder vungleHolder=new VungleHolder(unitId);

        vungleHolder.playCallback = new PlayAdCallback() {
            @Override
            public void onAdStart(String placementReferenceId) {
                //展开
                VungleAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, vungleHolder);
            }

            @Override
            public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                //点击
                if (wasCallToActionClicked) {
                    // The click is reported only when the call to action was clicked, and always
                    // before the close.
                    VungleAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, vungleHolder);
                }
                //关闭
                VungleAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, vungleHolder);
            }

            @Override
            public void onError(String placementReferenceId, Throwable throwable) {
                // For example, unitId "P1" with an exception whose toString is
                // "java.lang.Exception: x" gives "placementID:P1 onError : java.lang.Exception:
                // x".
                VungleAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "placementID:" + unitId + " onError : " + throwable.toString(), adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }
        };

        if (!Vungle.isInitialized()) {
            if (TextUtils.isEmpty(adContext.getVungleId())) {
                // An empty Vungle id fails the request without attempting to initialize.
                super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "Vungle init error, vungleID is empty.", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            } else {
                Vungle.init(adContext.getVungleId(), adContext.getContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // The placement load is nested in onSuccess, so loading never starts
                        // before initialization has finished.
                        Vungle.loadAd(unitId, new LoadAdCallback() {
                            @Override
                            public void onAdLoad(String placementReferenceId) {
                                VungleAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, vungleHolder, adConfig, adIds, currentIndex, callback);
                            }

                            @Override
                            public void onError(String placementReferenceId, Throwable throwable) {
                                // throwable + "" gives "null" instead of throwing when the SDK
                                // passes no exception.
                                VungleAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, throwable + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        VungleAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, throwable + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
                    }

                    // Auto-cache notices are ignored. Only the explicit loadAd callback counts as
                    // a load.
                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                    }
                });
            }

            // This return keeps the direct load below from running while initialization is still
            // pending.
            return;
        }


        // The SDK is already initialized, so the placement is loaded directly.
        Vungle.loadAd(unitId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementReferenceId) {
                VungleAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, vungleHolder, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onError(String placementReferenceId, Throwable throwable) {
                // This message adds the placement reference id returned by the SDK after the
                // exception text.
                VungleAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, "load normal fail. errorStr：" + throwable.toString() + " " + placementReferenceId, adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }
        });
    }
}
