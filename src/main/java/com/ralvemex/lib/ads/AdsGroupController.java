/*
 * Static bridge between the native game code and the ad SDK reached through SdkCenter. Native
 * callers pass integer platform and type IDs, which are mapped to the AdsPlatform and AdsType
 * enums; Video and Page requests become SdkCenter.showAdAtPosition calls with "show_video" or
 * "show_full". The onAds* callbacks send events back to native code through
 * PlatformBridge.callNative. A banner container is created lazily inside the activity's content
 * view, and a remembered visibility flag is applied when it is created. init must run first,
 * because every UI-thread hop and the banner container depend on m_activity.
 */
package com.ralvemex.lib.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvemex.lib.PlatformBridge;
import com.norrivex.cartoon.GameActivity;
import com.norrivex.cartoon.SdkCenter;

public class AdsGroupController {
    private static Activity m_activity;
    private static boolean m_isCancelPlatformCallNativeAds = false;
    private static String m_pointId = null;
    /**
     * Unit ID from the latest showAds call; onAdsClosed reports this value rather than the type ID
     * it receives.
     */
    static int m_adUnitID = 0;

    private static boolean m_isAdsMuted = false;

    /**
     * Starts true, so a container created before any setBannerVisible call is shown.
     */
    private static boolean m_isBannerVisible = true;
    private static LinearLayout m_bannerViewContainer = null;

    // 当前显示中的 Banner 广告
    private static AdsBaseUnit m_bannerUnitInShown = null;

    //获取并趁机创建
    public static LinearLayout getOrCreateBannerViewContainer() {
        // Reuses the container after the first call, so it is added to the content view only once.
        // It calls m_activity, so init must have run, and it changes views, so it belongs on the
        // UI thread.
        if(m_bannerViewContainer != null) {
            return m_bannerViewContainer;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        m_bannerViewContainer = new LinearLayout(m_activity);
        m_bannerViewContainer.setLayoutParams(params);
        m_bannerViewContainer.setOrientation(LinearLayout.VERTICAL);
        // Vertical orientation with bottom gravity stacks the banner views at the bottom edge of a
        // container that fills the screen.
        m_bannerViewContainer.setGravity(Gravity.BOTTOM);
        ViewGroup viewGroup = m_activity.findViewById(android.R.id.content);
        viewGroup.addView(m_bannerViewContainer);
        // Applies a visibility that setBannerVisible stored before the container existed.
        if(!m_isBannerVisible) {
            m_bannerViewContainer.setVisibility(View.INVISIBLE);
        }
        return m_bannerViewContainer;
    }

    public static void setBannerVisible(final boolean isVisible) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is stored before the null check so that a later
                // getOrCreateBannerViewContainer can apply it.
                m_isBannerVisible = isVisible;

                // 未初始化，则在创建时再应用可见性
                if(m_bannerViewContainer == null) {
                    return;
                }

                // INVISIBLE hides the banners but keeps the container's layout space.
                m_bannerViewContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public static boolean isBannerInShown() {
        return m_bannerUnitInShown != null;
    }

    public static void setBannerInShown(AdsBaseUnit adsBaseUnit) {
        m_bannerUnitInShown = adsBaseUnit;
    }

    public static void closeBannerInShown() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second close before another banner is set finds null here and does nothing.
                if(m_bannerUnitInShown == null) {
                    return;
                }

                AdsBaseUnit unit = m_bannerUnitInShown;
                // The reference is cleared before destroy, so isBannerInShown already reports
                // false and a re-entrant close finds nothing left to destroy.
                m_bannerUnitInShown = null;

                unit.destroy();
            }
        });
    }

    public static void init(Activity activity) {
        m_activity = activity;
        ((GameActivity)m_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                initNative();
            }
        });

    }

    static void logDebug(String msg) {
        Log.i("AdGameSdk", msg);
    }

    public enum AdsPlatform {
        Facebook,
        Admob,
        Vungle,
        Unity,
        Mobvista,
        IronSource,
        Applovin
    };

    public enum AdsType {
        Video,
        Page,
        Native,
        Other
    };

    //获得广告是否准备完毕
    public static boolean isAdsReady(int platformID, int adsTypeID, String pointId) {
        // The platform value does not affect the result; only the type chooses the SdkCenter
        // query.
        AdsPlatform platform = _convertToAdsPlatform(platformID);
        AdsType adsType = _convertToAdsType(adsTypeID);

        boolean isReady = false;
        // Video asks SdkCenter.isAdReady and Page asks isVideoReady. Native, Other and unknown IDs
        // count as ready, so an ID of 4 returns true.
        if(adsType == AdsType.Video) {
            isReady = SdkCenter.getInstance().isAdReady();
        } else if(adsType == AdsType.Page) {
            isReady = SdkCenter.getInstance().isVideoReady();
        } else {
            isReady = true;
        }

        logDebug("isAdsReady:" + pointId + ", adsType:" + adsType + ", isReady:" + isReady);
        return isReady;
    }

    public static void loadAds(int platformID, int adsTypeID, String pointId) {
        AdsPlatform platform = _convertToAdsPlatform(platformID);
        AdsType adsType = _convertToAdsType(adsTypeID);

        // Nothing is requested from the SDK here; the call only maps the IDs and logs them.
        logDebug("loadAds:"+ pointId + ", adsType:" + adsType);
    }

    public static void showAds(final int platformID, final int adsTypeID, int unitID, final String pointId) {
        final AdsPlatform platform = _convertToAdsPlatform(platformID);
        final AdsType adsType = _convertToAdsType(adsTypeID);
        // These values are kept so that a later onAdsClosed can report which unit closed.
        m_adUnitID = unitID;
        m_pointId = pointId;

        logDebug("showAds:" + pointId + ", adsType:" + adsType + ", unitID:"+ unitID);
        // Only Video and Page start an SDK display; Native and Other show nothing.
        if (adsType == AdsType.Video) {
            SdkCenter.getInstance().showAdAtPosition("show_video", pointId);
        } else if (adsType == AdsType.Page) {
            SdkCenter.getInstance().showAdAtPosition("show_full", pointId);
        }

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For Video and Page the cancel flag is set to true with delay 0, so it changes on
                // the UI thread as soon as this runnable runs.
                if(adsType == AdsType.Page || adsType == AdsType.Video) {
                    setCancelPlatformCallNativeAds(true, 0);
                }
            }
        });
    }

    public static void checkToShowBackgroundPage() {
    }

    public static void destroyAds(int platformID, int adsTypeID, String pointId) {
    }

    public static void doAdsClose(final int platformID, final int adsTypeID, String pointId) {
        logDebug("doAdsClose");

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(platformID);
                _convertToAdsType(adsTypeID);
                switch(platform) {
                    default:
                        return;
                }
            }
        });
    }

    public static void doAdsInit(final int platformID, final int adsTypeID, String pointId) {
        logDebug("doAdsInit");
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(platformID);
                _convertToAdsType(adsTypeID);
                switch(platform) {
                    default:
                        return;
                }
            }
        });
    }

    public static void showFullAd(String pointId) {
        // Shows a full-screen ad at the given point without updating the stored unit ID or the
        // cancel flag.
        SdkCenter.getInstance().showAdAtPosition("show_full", pointId);
    }

    // delay 为 0 时立即设置，否则在新线程中延迟 delay 毫秒后设置
    public static void setCancelPlatformCallNativeAds(final boolean cancel, int delay){
        // Example: (true, 0) sets the flag in place, while (false, 500) starts a thread that
        // sleeps 500 ms and then clears it. If that thread is interrupted, the flag keeps its old
        // value.
        logDebug("setCancelPlatformCallNativeAds");
        final int delayMs = delay;
        if(delay == 0) {
            m_isCancelPlatformCallNativeAds = cancel;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMs);
                        m_isCancelPlatformCallNativeAds = cancel;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        return;
    }

    public static boolean isCancelPlatformCallNativeAds(){
        return m_isCancelPlatformCallNativeAds;
    }

    // Java call C++
    private static native void initNative();

    public static void onAdsReady(String pointId) {
        // The integer argument is always 0; the point ID travels as the string.
        PlatformBridge.callNative("onAdsReady", 0, pointId);
    }

    public static void onAdsLoadError(String error, boolean isRetry) {
        logDebug("onAdsLoadError");

        // The retry choice is sent as 1 or 0, with the error text as the string.
        PlatformBridge.callNative("onAdsLoadError", isRetry ? 1 : 0, error);
    }

    public static void onAdsClosed(int adsTypeID, boolean isCompleted, AdsType adsType) {
        logDebug("doAdsClose:" + isCompleted);
        // The completion state is sent as the string "1" or "0", together with the stored unit ID.
        PlatformBridge.callNative("onAdsClosed", m_adUnitID, isCompleted ? "1" : "0");
    }

    public static void onAdsClicked(int adsTypeID) {
        // The type ID travels as the integer argument, with an empty string.
        PlatformBridge.callNative("onAdsClicked", adsTypeID, "");
    }

    public static String getAdsSettingExtraArgs(String param) {
        return PlatformBridge.getNativeString("getAdsSettingExtraArgs", 0, param);
    }

    private static AdsPlatform _convertToAdsPlatform(int platformId) {
        // IDs 1 through 7 follow the enum order; any other value, such as 0 or 9, falls through to
        // Facebook.
        switch(platformId) {
            case 1:
                return AdsPlatform.Facebook;
            case 2:
                return AdsPlatform.Admob;
            case 3:
                return AdsPlatform.Vungle;
            case 4:
                return AdsPlatform.Unity;
            case 5:
                return AdsPlatform.Mobvista;
            case 6:
                return AdsPlatform.IronSource;
            case 7:
                return AdsPlatform.Applovin;
            default: ;
        }

        return AdsPlatform.Facebook;
    }

    private static AdsType _convertToAdsType(int adsTypeId) {
        // IDs 1 through 3 map to Video, Page and Native; anything else becomes Other, which
        // isAdsReady treats as ready.
        switch(adsTypeId) {
            case 1:
                return AdsType.Video;
            case 2:
                return AdsType.Page;
            case 3:
                return AdsType.Native;
            default: ;
        }

        return AdsType.Other;
    }

    public static boolean isPageMode() {
        return PlatformBridge.getNativeBool("isPageMode", 0, "");
    }

    // 无插屏广告模式
    public static boolean isNoPageAds() {
        return PlatformBridge.getNativeBool("isNoPageAds", 0, "");
    }

    public static void setAdsMuted(final boolean isMuted) {
        // Only records the muted flag; the UI-thread runnable is empty.
        m_isAdsMuted = isMuted;
        m_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
            }
        });
    }

    /********************** Application / Activity Life Callback  *************************/

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void destroy() {
    }
}
