/*
 * Fans each analytics call out to the Facebook, Umeng, AppsFlyer and TalkingData tracker classes.
 * Startup has two steps: preInit passes the Application to AppsFlyer, Umeng and TalkingData, then
 * init stores the Activity and initializes Facebook, Umeng and TalkingData. m_isInit becomes true
 * only when preInit ran before init. Every track method returns early until then; otherwise it
 * hands its fan-out to the stored Activity's UI thread. The trackLimit methods skip Facebook and
 * AppsFlyer, and jumpToPrivacy and openFullAd call SdkCenter instead.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;

import com.norrivex.cartoon.SdkCenter;

public class EventTracker {
    /**
     * Set by init, the only place m_isInit can turn true, so the track methods read it only after
     * init has stored it.
     */
    private static Activity m_activity;
    /**
     * Set by preInit and read once by init; together with m_isInit it enforces the
     * preInit-then-init order.
     */
    private static boolean m_isPreInit = false;
    private static boolean m_isInit = false;

    /**
     * Must run before init: if init runs first, m_isInit stays false and every track call is
     * dropped until init is called again.
     */
    public static void preInit(Application application){
        AppsFlyerTracker.preInit(application);
        UmengTracker.preInit(application);
        TalkingDataTracker.preInit(application);

        m_isPreInit = true;
    }

    /**
     * Stores the Activity and initializes the trackers before setting m_isInit last. For example,
     * preInit followed by init gives true, while init alone gives false.
     */
    public static void init(final Activity activity) {
        m_activity = activity;

        FacebookTracker.init(activity);
        UmengTracker.init(activity);
        TalkingDataTracker.init(activity);

        if (m_isPreInit)
            m_isInit = true;
    }

    /**
     * Goes straight to AppsFlyer, which returns an empty string until its own preInit has run.
     */
    public static String getDeviceID() {
        return AppsFlyerTracker.getDeviceID();
    }

    /**
     * The lifecycle and report calls go straight to Umeng on the calling thread without this
     * class's m_isInit check; Umeng applies its own.
     */
    public static void onPause() {
        UmengTracker.onPause();
    }

    public static void onResume() {
        UmengTracker.onResume();
    }

    public static void sendReportImmediately() {
        UmengTracker.sendReportImmediately();
    }

    /**
     * The name is captured by the Runnable and reaches the trackers in the order Facebook, Umeng,
     * AppsFlyer, TalkingData; calls made before init are dropped, not queued.
     */
    public static void trackEvent(final String eventName) {
        if (!m_isInit)
            return;

        // call this on ui thread
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.logUserEvent(eventName);
                UmengTracker.trackEvent(eventName);
                AppsFlyerTracker.trackEvent(eventName);
                TalkingDataTracker.trackEvent(eventName);
            }
        });
    }

    /**
     * Facebook receives this through logUserEvent rather than a track method. TalkingData keeps
     * the value truncated to an int, so 2.9 arrives there as "2".
     */
    public static void trackSumValue(final String eventName, final double value) {
        if (!m_isInit)
            return;

        // call this on ui thread
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.logUserEvent(eventName, value);
                UmengTracker.trackSumValue(eventName, value);
                AppsFlyerTracker.trackSumValue(eventName, value);
                TalkingDataTracker.trackSumValue(eventName, value);
            }
        });
    }

    /**
     * arg becomes the second argument on every tracker: Umeng maps eventName to arg, and
     * TalkingData stores it under the fixed key "Args".
     */
    public static void trackSumValue(final String eventName, final String arg, final double value) {
        if (!m_isInit)
            return;

        // call this on ui thread
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.logUserEvent(eventName, arg, value);
                UmengTracker.trackSumValue(eventName, arg, value);
                AppsFlyerTracker.trackSumValue(eventName, arg, value);
                TalkingDataTracker.trackSumValue(eventName, arg, value);
            }
        });
    }

    /**
     * Sends the revenue twice. trackSumValue first posts its own Runnable to all four trackers
     * under category with adName as arg, then a second Runnable goes to AppsFlyer and Facebook
     * only. For example, category "ad", adName "banner" and 0.05 reach AppsFlyer as
     * trackSumValue("ad", "banner", 0.05) and then trackAdsRevenue("banner", 0.05).
     */
    public static void trackAdsRevenue(String category, final String adName, final double revenue){
        if (!m_isInit)
            return;

        trackSumValue(category, adName, revenue);

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                AppsFlyerTracker.trackAdsRevenue(adName, revenue);
                FacebookTracker.trackAdsRevenue(adName, revenue);
            }
        });
    }

    public static void trackPurchase(final double price, final double revenue) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackPurchase(price, revenue);
                UmengTracker.trackPurchase(price, revenue);
                AppsFlyerTracker.trackPurchase(price, revenue);
                TalkingDataTracker.trackPurchase(price, revenue);
            }
        });
    }

    /**
     * TalkingData's overload has no price parameter, so it receives only productId, quantity and
     * revenue.
     */
    public static void trackPurchase(final String productId, final int quantity, final double price, final double revenue) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackPurchase(productId, quantity, price, revenue);
                UmengTracker.trackPurchase(productId, quantity, price, revenue);
                AppsFlyerTracker.trackPurchase(productId, quantity, price, revenue);
                TalkingDataTracker.trackPurchase(productId, quantity, revenue);
            }
        });
    }

    /**
     * key and value pass through unchanged; Umeng's matching overload names them eventName and
     * key.
     */
    public static void trackEvent(final String key, final String value) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackEvent(key, value);
                UmengTracker.trackEvent(key, value);
                AppsFlyerTracker.trackEvent(key, value);
                TalkingDataTracker.trackEvent(key, value);
            }
        });
    }

    public static void trackEvent(final String eventName, final String key, final String value) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackEvent(eventName, key, value);
                UmengTracker.trackEvent(eventName, key, value);
                AppsFlyerTracker.trackEvent(eventName, key, value);
                TalkingDataTracker.trackEvent(eventName, key, value);
            }
        });
    }

    public static void trackEvent(final String eventName, final String key1, final String value1, final String key2, final String value2) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackEvent(eventName, key1, value1, key2, value2);
                UmengTracker.trackEvent(eventName, key1, value1, key2, value2);
                AppsFlyerTracker.trackEvent(eventName, key1, value1, key2, value2);
                TalkingDataTracker.trackEvent(eventName, key1, value1, key2, value2);
            }
        });
    }

    public static void trackPlayerLevel(final int level){
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                FacebookTracker.trackPlayerLevel(level);
                UmengTracker.trackPlayerLevel(level);
                AppsFlyerTracker.trackPlayerLevel(level);
                TalkingDataTracker.trackPlayerLevel(level);
            }
        });
    }

    /**
     * Stage start, success and failure events go only to Umeng and TalkingData.
     */
    public static void trackLimitStageStart(final String stageName) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitStageStart(stageName);
                TalkingDataTracker.trackLimitStageStart(stageName);
            }
        });
    }

    public static void trackLimitStageSuccess(final String stageName) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitStageSuccess(stageName);
                TalkingDataTracker.trackLimitStageSuccess(stageName);
            }
        });
    }

    public static void trackLimitStageFailed(final String stageName) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitStageFailed(stageName);
                TalkingDataTracker.trackLimitStageFailed(stageName);
            }
        });
    }

    /**
     * TalkingData's method takes no cost, so cost reaches Umeng alone.
     */
    public static void trackLimitUseItems(final String itemName, final int count, final double cost) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitUseItems(itemName, count, cost);
                TalkingDataTracker.trackLimitUseItems(itemName, count);
            }
        });
    }

    public static void trackLimitBuyItems(final String itemName, final int count, final double price) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitBuyItems(itemName, count, price);
                TalkingDataTracker.trackLimitBuyItems(itemName, count, price);
            }
        });
    }

    /**
     * coins is passed as a double to both trackers.
     */
    public static void trackLimitGetCoins(final double coins) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitGetCoins(coins);
                TalkingDataTracker.trackLimitGetCoins(coins);
            }
        });
    }

    /**
     * Only Umeng receives this; the Runnable has no TalkingData call.
     */
    public static void trackLimitGetItems(final  String itemName, final int count, final double value) {
        if (!m_isInit)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                UmengTracker.trackLimitGetItems(itemName, count, value);
            }
        });
    }

    /**
     * Runs on the calling thread without the m_isInit check and asks SdkCenter to open its store.
     */
    public static void jumpToPrivacy() {
        SdkCenter.getInstance().openStore();
    }

    public static void openFullAd(String name) {
        // Asks SdkCenter for a full-screen ad at this position, bypassing both the tracker
        // fan-out and the m_isInit check.
        SdkCenter.getInstance().showAdAtPosition("show_full", name);
    }

    public static void logEvent(String name, int i, int i1) {
    }
}
