/*
 * Keeps the application Context captured by preInit, and checks the m_isInit flag that preInit
 * sets at the start of every other method. Before preInit, each method returns at once and
 * getDeviceID returns an empty string. The overloads match the calls that EventTracker fans out to
 * this class, so it is invoked the same way as the other trackers.
 */
package com.ralvemex.lib.tracker;

import android.app.Application;
import android.content.Context;

public class AppsFlyerTracker {

    private static Context m_appContext;
    private static boolean m_isInit = false;

    /**
     * Only the first call has effect: the flag is set before the context is read, so a later call,
     * even with another Application, keeps the first context.
     */
    public static void preInit(Application application){
        if (m_isInit)
            return;
        m_isInit = true;

        m_appContext = application.getApplicationContext();
    }

    public static String getDeviceID() {
        if (!m_isInit)
            return "";

        return "";
    }

    /**
     * Receives EventTracker's single-name trackEvent, posted on the UI thread.
     */
    public static void trackEvent(final String event) {
        if (!m_isInit)
            return;
    }

    public static void trackSumValue(final String event, double value) {
        if (!m_isInit)
            return;
    }

    /**
     * key here carries the arg value that EventTracker.trackSumValue passes through.
     */
    public static void trackSumValue(final String event, final String key, double value) {
        if (!m_isInit)
            return;
    }

    public static void trackPurchase(double price, double revenue) {
        if (!m_isInit)
            return;
    }

    public static void trackAdsRevenue(String adName, double revenue){
        if (!m_isInit)
            return;
    }

    public static void trackPurchase(String productId, int quantity, double price, double revenue){
        if (!m_isInit)
            return;
    }

    /**
     * Receives EventTracker's two-string trackEvent unchanged.
     */
    public static void trackEvent(final String key, final String value) {
        if (!m_isInit)
            return;
    }

    public static void trackEvent(final String event, final String key, final String value) {
        if (!m_isInit)
            return;
    }

    public static void trackEvent(final String event, final String key1, final String value1, final String key2, final String value2){
        if (!m_isInit)
            return;
    }

    public static void trackPlayerLevel(int level){
        if (!m_isInit)
            return;
    }
}
