/*
 * Loads Mintegral banner, interstitial, native and reward video ads on top of BaseAdLoader. Each
 * load method first calls its super version, then builds an SDK handler and a holder or state
 * object. It attaches a listener and only then starts the request. Listener callbacks send SDK
 * events back through the base class: load success goes to handleAdLoaded and load failure goes to
 * handleAdFailed. Impressions, clicks, closes and rewards go to the matching report methods. Every
 * callback for one request passes the same holder, so later reports refer to the ad that was
 * loaded. Interstitials branch on the style into a plain handler or a video handler.
 */
package com.st.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.st.adsdk.AdContext;
import unnamed.AdSource;
import unnamed.AdLoadResult;
import unnamed.AdConfig;
import unnamed.MintegralBannerHolder;
import unnamed.GridAdState;
import unnamed.TabAdState;
import unnamed.BoardAdState;
import unnamed.StripAdState;
import unnamed.AdShowInfo;

/**
 * Mintegral广告适配器
 */

public class MtgAdapter extends BaseAdLoader {

    //获取广告类型
    @Override
    String getAdType() {
        return "mtg";
    }

    @Override
    AdSource createAd(AdContext adContext) {
        // The ad source is taken from the AdContext's Mintegral entry rather than built here.
        return adContext.getMtgAds();
    }

    //判断广告SDK是否可用
    @Override
    protected boolean isAdEnabled(AdConfig adConfig) {
        // Only a style whose isMtg() is true adds a class to probe. For any other style the list
        // stays empty and the method returns false before any class lookup.
        List<String> classNameList = new ArrayList<>();
        try {
            if (adConfig.getStyle().isMtg()) {
                classNameList.add("com.mintegral.msdk.MIntegralSDK");
            }

            if (classNameList.isEmpty()) {
                if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少MTGSdk", adConfig.getStyle());
                return false;
            }

            // Class.forName throws when the SDK class is not on the classpath. The catch below
            // turns that into false instead of a crash at the first SDK call.
            for (String className : classNameList) {
                Class.forName(className);
            }

        } catch (Throwable e) {
            // The catch is for Throwable, not Exception, so linkage errors such as
            // NoClassDefFoundError also end in false.
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少MTGSdk--error:" + e.toString(), adConfig.getStyle());
            return false;
        }

        return true;
    }

    //请求Banner
    @Override
    protected void loadBanner(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        // The base loadBanner runs before any SDK object is created, the same order every load
        // method in this file follows.
        super.loadBanner(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);

        final MTGBannerView bannerView = new MTGBannerView(adContext.getContext());
        // The banner size, the unit id and the refresh time of 30 are fixed here; none of them is
        // read from adConfig.
        bannerView.init(new BannerSize(5, 320, 20), unitId);
        bannerView.setRefreshTime(30);

        //设置是否在banner上展示关闭按钮
        bannerView.setAllowShowCloseBtn(false);
        // The holder keeps the banner view. The same holder instance is passed to the loaded,
        // shown, clicked and closed reports.
        final MintegralBannerHolder bannerHolder = new MintegralBannerHolder();
        bannerHolder.view=bannerView;
        // The width matches the parent, and the height is 65 dp converted to pixels by
        // DisplayUtils.
        bannerHolder.view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                com.snail.utilsdk.DisplayUtils.dp2px(65.0F)
        ));

        // The listener is set before load() is called, so the first load result always reaches
        // these callbacks.
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String msg) {
                // msg + "" turns a null message into the text "null", so handleAdFailed never gets a
                // null reason.
                MtgAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onLoadSuccessed() {
                // Load success passes adIds and currentIndex back to the base class along with the
                // holder.
                MtgAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, bannerHolder, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onLogImpression() {
                MtgAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, bannerHolder);
            }

            @Override
            public void onClick() {
                MtgAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, bannerHolder);
            }

            // showFullScreen, closeFullScreen and onLeaveApp are left empty, so those SDK events
            // are never reported.
            @Override
            public void showFullScreen() {

            }

            @Override
            public void closeFullScreen() {

            }

            @Override
            public void onCloseBanner() {
                MtgAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, bannerHolder);
            }

            @Override
            public void onLeaveApp() {
            }
        });
        // 加载广告信息
        bannerView.load();
    }

    //请求插屏广告
    @Override
    protected void loadInterstitial(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadInterstitial(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);

        // A style with isMtgInterstitial uses the plain handler, which needs only a Context. Every
        // other style takes the video path, which needs an Activity.
        if(adConfig.getStyle().isMtgInterstitial()) {
            loadPlainInterstitial(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        } else {
            loadInterstitialVideo(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);
        }
    }

    //请求原生广告
    @Override
    protected void loadNative(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadNative(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);

        final Context context = adContext.getContext();
        // The native request properties are derived from unitId by the SDK itself. Nothing from
        // adConfig is added to them.
        Map<String, Object> nativeParams = MtgNativeHandler.getNativeProperties(unitId);
        final MtgNativeHandler nativeHandler = new MtgNativeHandler(nativeParams, context);

        // BoardAdState wraps the native handler, and its nativeVideo flag is copied from the style
        // before loading starts.
        final BoardAdState boardState=new BoardAdState(nativeHandler);
        boardState.nativeVideo = adConfig.getStyle().isMtgNativeVideo();
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // Only the first campaign is stored and reported. With a null or empty list,
                // neither handleAdLoaded nor handleAdFailed is called.
                if(campaigns != null && campaigns.size()>0){
                    Campaign campaign = campaigns.get(0);
                    //保存该广告对象用于广告展示、跳转等操作
                    boardState.setCampaign(campaign);
                    MtgAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, boardState, adConfig, adIds, currentIndex, callback);        }
            }

            @Override
            public void onAdLoadError(String msg) {
                MtgAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onAdClick(Campaign campaign) {

                // The clicked campaign replaces the stored one before the click is reported, so
                // boardState reflects the campaign that was clicked.
                boardState.setCampaign(campaign);
                MtgAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, boardState);
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                MtgAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, boardState);
            }

            // Frame loads are ignored. Only onAdLoaded counts as a successful load.
            @Override
            public void onAdFramesLoaded(List<Frame> frames) {

            }
        });

        // The native load starts only after the listener is attached.
        nativeHandler.load();
    }

    @Override
    protected void loadRewardVideo(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        super.loadRewardVideo(adIds, adConfig, loadResult, adContext, callback, currentIndex, unitId, loadTime, showInfo);

        Activity activity = null;
        // Reward video needs an Activity. Any other context type leaves activity null.
        if (adContext.getContext() instanceof Activity) {
            activity = (Activity) adContext.getContext();
        }

        if (activity == null) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少 Activity", adConfig.getStyle());
            // Without an Activity the request ends through callback.onResult(null). No handler is
            // created and handleAdFailed is not called.
            callback.onResult(null);
            return;
        }

        final MTGRewardVideoHandler rewardVideoHandler = new MTGRewardVideoHandler(activity, unitId);
        // StripAdState holds the reward handler. The same object goes to the loaded, shown,
        // clicked, closed and rewarded reports.
        final StripAdState stripAdState=new StripAdState();
        stripAdState.rewardHandler=rewardVideoHandler;
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadSuccess(String s) {
                MtgAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, stripAdState, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onVideoLoadFail(String msg) {
                MtgAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onAdShow() {
                MtgAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, stripAdState);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // The close is reported whether or not the video was watched to the end. The
                // reward name and amount are not used.
                MtgAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, stripAdState);
            }

            @Override
            public void onVideoComplete(String s) {
                // The reward is reported on video completion with a null final argument,
                // separately from the close event.
                MtgAdapter.super.reportAdRewarded(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, stripAdState,null);
            }

            @Override
            public void onEndcardShow(String s) {
            }

            // Show failures are not reported.
            @Override
            public void onShowFail(String msg) {
            }

            @Override
            public void onVideoAdClicked(String s) {
                MtgAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, stripAdState);
            }

            // This callback is left empty. Only onVideoLoadSuccess counts as a load success.
            @Override
            public void onLoadSuccess(String s) {

            }
        });
        rewardVideoHandler.load();
    }

    private void loadPlainInterstitial(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo) {
        final Context context = adContext.getContext();

        // The handler's configuration map holds a single entry, the unit id under the key
        // "unit_id".
        HashMap<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);

        MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(context, map);
        // GridAdState wraps the interstitial handler and is the holder passed to every report.
        final GridAdState interstitialState=new GridAdState(interstitialHandler);
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                MtgAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, interstitialState, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onInterstitialLoadFail(String msg) {
                MtgAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onInterstitialShowSuccess() {
                MtgAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, interstitialState);
            }

            // Show failures are not reported.
            @Override
            public void onInterstitialShowFail(String msg) {

            }

            @Override
            public void onInterstitialClosed() {
                MtgAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, interstitialState);
            }

            @Override
            public void onInterstitialAdClick() {
                MtgAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, interstitialState);
            }
        });
        // This path starts with preload(), while the other paths in this file call load().
        interstitialHandler.preload();
    }

    private void loadInterstitialVideo(final String[] adIds, final AdConfig adConfig, final
    AdLoadResult loadResult, final AdContext adContext, final AdLoadManager.AdCallback
            callback, final int currentIndex, final String unitId, final long loadTime, final AdShowInfo showInfo){

        // Unlike the plain interstitial, the video handler needs an Activity. Without one the
        // request ends through callback.onResult(null).
        if (!(adContext.getContext() instanceof Activity)) {
            if (com.snail.utilsdk.LogUtils.isDebug()) super.logAd("缺少 Activity", adConfig.getStyle());
            callback.onResult(null);
            return;
        }
        final Activity activity = (Activity) adContext.getContext();
        MTGInterstitialVideoHandler videoHandler = new MTGInterstitialVideoHandler(activity, unitId);//unitID
        final TabAdState videoState=new TabAdState(videoHandler);
        videoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadSuccess(String s) {
                MtgAdapter.super.handleAdLoaded(adContext, adConfig.getStyle(), unitId, null, loadTime, showInfo, loadResult, videoState, adConfig, adIds, currentIndex, callback);
            }

            @Override
            public void onVideoLoadFail(String msg) {
                MtgAdapter.super.handleAdFailed(adContext, adConfig.getStyle(), unitId, null, loadTime, msg + "", adIds, currentIndex, adConfig, loadResult, callback, showInfo);
            }

            @Override
            public void onAdShow() {
                MtgAdapter.super.reportAdShown(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, videoState);
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // The close is reported regardless of isCompleteView.
                MtgAdapter.super.reportAdClosed(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, videoState);
            }

            @Override
            public void onShowFail(String msg) {

            }

            @Override
            public void onVideoAdClicked(String s) {
                MtgAdapter.super.reportAdClicked(adContext, loadResult, adConfig.getStyle(), unitId, null, callback, videoState);
            }

            @Override
            public void onVideoComplete(String unitId) {

            }

            @Override
            public void onEndcardShow(String unitId) {

            }

        });
        videoHandler.load();

    }

}
