/*
 * Receives the Umeng side of EventTracker's fan-out, including the lifecycle calls onPause,
 * onResume and sendReportImmediately. preInit records the application Context on each call, while
 * init takes effect once, setting m_isInit and keeping the Activity. Every other method returns at
 * once until init has run, and some put their arguments into a String map.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker {

    private static Context m_activityContext;
    private static Context m_appContext;
    private static boolean m_isInit = false;

    /**
     * Not gated, so it can run before or after init; a later call replaces the context.
     */
    public static void preInit(Application application){
        m_appContext = application.getApplicationContext();
    }

    /**
     * The flag is set first, so only the first Activity is kept and repeated calls return at once.
     */
    public static void init(final Activity activity){
        if (m_isInit)
            return;
        m_isInit = true;

        m_activityContext = activity;
    }

    /**
     * EventTracker forwards this without its own m_isInit check, so this check is the only one on
     * that path; the same holds for onResume and sendReportImmediately.
     */
    public static void onPause(){
        if (!m_isInit)
            return;
    }

    public static void onResume(){
        if (!m_isInit)
            return;
    }

    public static void sendReportImmediately(){
        if (!m_isInit)
            return;
    }

    public static void trackEvent(final String event) {
        if (!m_isInit)
            return;
    }

    public static void trackSumValue(final String event, double value) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<String, String>();
    }

    /**
     * Receives eventName, arg and value from EventTracker as key, value and amount. Only key and
     * value go into the map, mapping the event name to arg.
     */
    public static void trackSumValue(final String key, final String value, double amount) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put(key, value);
    }

    public static void trackPurchase(double price, double revenue) {
        if (!m_isInit)
            return;
    }

    public static void trackPurchase(String productId, int quantity, double price, double revenue){
        if (!m_isInit)
            return;
    }

    /**
     * Receives EventTracker's two-string trackEvent, so the parameter named key carries the
     * caller's value.
     */
    public static void trackEvent(final String eventName, final String key){
        if (!m_isInit)
            return;
    }

    public static void trackEvent(final String eventName, final String key, final String value) {
        if (!m_isInit)
            return;

        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put(key, value);
    }

    public static void trackEvent(final String eventName, final String key1, final String value1, final String key2, final String value2) {
        if (!m_isInit)
            return;

        Map<String, String> eventValue = new HashMap<String, String>();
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
     * Takes cost, which EventTracker sends only to this tracker.
     */
    public static void trackLimitUseItems(String itemName, int count, double cost) {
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

    /**
     * Called only from EventTracker.trackLimitGetItems; TalkingData has no counterpart.
     */
    public static void trackLimitGetItems(String itemName, int count, double value) {
        if (!m_isInit)
            return;
    }
}
