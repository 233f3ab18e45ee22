/*
 * Receives the TalkingData side of EventTracker's fan-out. preInit stores the application Context
 * on every call, while init takes effect once, setting m_isInit and keeping the Activity as a
 * Context. Every tracking method returns at once until init has run, and several first turn their
 * arguments into a String-to-String map.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataTracker {

    private static Context m_activityContext;
    private static Context m_appContext;
    private static boolean m_isInit = false;

    /**
     * Not gated: it can run before or after init, and a second call replaces the stored context.
     */
    public static void preInit(Application application){
        m_appContext = application.getApplicationContext();
    }

    /**
     * The flag is set before the Activity is stored, so only the first Activity passed is kept.
     */
    public static void init(final Activity activity){
        if (m_isInit)
            return;
        m_isInit = true;

        m_activityContext = activity;
    }

    public static void trackEvent(final String event) {
        if (!m_isInit)
            return;
    }

    public static void trackSumValue(final String event, double value) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<>();
        // Casts value to int before concatenating, which drops the fraction toward zero: 3.7 gives
        // "3" and -1.5 gives "-1".
        eventValue.put(event, "" + (int)value);
    }

    public static void trackSumValue(final String event, final String args, double value) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<>();
        eventValue.put(event, "" + (int)value);
        // The argument goes under the fixed key "Args", beside the entry keyed by the event name.
        eventValue.put("Args", args);
    }

    public static void trackPurchase(double price, double revenue) {
        if (!m_isInit)
            return;
    }

    /**
     * Takes no price, matching EventTracker's call, which leaves price out for this tracker.
     */
    public static void trackPurchase(String productId, int quantity, double revenue){
        if (!m_isInit)
            return;
    }

    public static void trackEvent(final String key, final String value) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<>();
        eventValue.put(key, value);
    }

    public static void trackEvent(final String eventName, final String key, final String value) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<>();
        // eventName is not put in the map; only the key and value pair is.
        eventValue.put(key, value);
    }

    public static void trackEvent(final String event, final String key1, final String value1, final String key2, final String value2) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<>();
        eventValue.put(key1, value1);
        // If key1 equals key2, the second put replaces the first and leaves a single entry holding
        // value2.
        eventValue.put(key2, value2);
    }

    public static void trackPlayerLevel(int level){
        if (!m_isInit)
            return;
    }

    public static void trackLimitStageStart(String stageName) {
        if (!m_isInit)
            return;
    }

    public static void trackLimitStageSuccess(String stageName) {
        if (!m_isInit)
            return;
    }

    public static void trackLimitStageFailed(String stageName) {
        if (!m_isInit)
            return;
    }

    /**
     * Has no cost parameter, so EventTracker passes only the item name and count.
     */
    public static void trackLimitUseItems(String itemName, int count) {
        if (!m_isInit)
            return;
    }

    public static void trackLimitBuyItems(String itemName, int count, double price) {
        if (!m_isInit)
            return;
    }

    public static void trackLimitGetCoins(double coins) {
        if (!m_isInit)
            return;
    }
}
