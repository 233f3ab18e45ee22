/*
 * Receives the Facebook side of EventTracker's fan-out, along with a set of log methods for
 * standard event kinds. Each method begins with the same m_isInit check, returning at once when
 * the flag is false, while init returns at once when it is true. trackPlayerLevel turns the level
 * into a string and routes it through logAchievedLevelEvent, which applies the check again.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;

public class FacebookTracker {
    /**
     * The gate that every method in the class reads before doing anything.
     */
    private static boolean m_isInit = false;

    /**
     * Returns immediately when already initialized; the Activity argument is not stored.
     */
    public static void init(final Activity activity){
        if (m_isInit)
            return;

    }

    public static void trackEvent(final String key, final String value) {
        if (!m_isInit)
            return;


    }

    public static void trackEvent(final String eventName, final String key, final String value) {
        if (!m_isInit)
            return;


    }

    public static void trackEvent(final String eventName, final String key1, final String value1, final String key2, final String value2) {
        if (!m_isInit)
            return;


    }

    public static void trackPurchase(final double price, final double revenue) {
        if (!m_isInit)
            return;


    }

    public static void trackPurchase(final String productId, final int quantity, final double price, final double revenue){
        if (!m_isInit)
            return;


    }

    public static void trackAdsRevenue(final String adName, final double revenue){
        if (!m_isInit)
            return;


    }

    /**
     * Converts the int by string concatenation, so 12 becomes "12", and passes it on as the level
     * name.
     */
    public static void trackPlayerLevel(final int level) {
        if (!m_isInit)
            return;

        logAchievedLevelEvent("" + level);
    }

    /**
     * The logUserEvent overloads receive the calls that EventTracker's single-name trackEvent and
     * both trackSumValue forms send to Facebook in place of trackEvent.
     */
    public static void logUserEvent(String eventName) {
        if (!m_isInit)
            return;

    }

    public static void logUserEvent(String eventName, double value){
        if (!m_isInit)
            return;

    }

    public static void logUserEvent(String eventName, String key,  double value) {
        if (!m_isInit)
            return;

    }

    public static void logAchievedLevelEvent(String levelName) {
        if (!m_isInit)
            return;


    }

    /**
     * EventTracker does not call the log methods from here on; each takes the parameters of one
     * standard event kind and is gated like the rest.
     */
    public static void logAddedPaymentInfoEvent(boolean result) {
        if (!m_isInit)
            return;


    }

    public static void logAddedToCartEvent(String currency, String contentID, String contentType, String itemDescription, double price) {
        if (!m_isInit)
            return;


    }

    public static void logAddedToWishlistEvent(String currency, String contentID, String contentType, String itemDescription, double price) {
        if (!m_isInit)
            return;


    }

    public static void logCompletedRegistrationEvent(String method) {
        if (!m_isInit)
            return;


    }

    public static void logCompletedTutorialEvent(String contentID, String description, boolean result) {
        if (!m_isInit)
            return;


    }

    public static void logInitiatedCheckoutEvent(String currency, String contentID, String cartItemID, int numItems, boolean paymentAvailable, String paymentType, double price) {
        if (!m_isInit)
            return;


    }

    public static void logPurchaseEvent(String currency, double price) {
        if (!m_isInit)
            return;


    }

    public static void logRatedEvent(String itemDescription, String contentID, String ratingValue, int maxRatingValue, double ratingValue1) {
        if (!m_isInit)
            return;


    }

    public static void logSearchedEvent(String contentId, String contentType, String itemDescription, String maxRatingValue, boolean ratingValue1) {
        if (!m_isInit)
            return;


    }

    public static void logSpentCreditsEvent(String currency, String contentID, String cartItemID, double price) {
        if (!m_isInit)
            return;


    }

    public static void logUnlockedAchievementEvent(String contentID) {
        if (!m_isInit)
            return;


    }

    public static void logViewedContentEvent(String currency, String contentID, String contentType, String itemDescription, double price) {
        if (!m_isInit)
            return;


    }
}
