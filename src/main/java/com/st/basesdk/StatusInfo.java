package com.st.basesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.PreferencesHelper;
import com.snail.utilsdk.PreferencesStore;

/**
 * The app's status kept in prefs: when it was shown and the channel tracking named for the install.
 * Each time the app comes to the foreground it sends app_show (app 511) and keeps the show time.
 */
public class StatusInfo implements Application.ActivityLifecycleCallbacks {
    private static final String[] CHANNEL_KEYS = {
            "media_source", "sub_channel", "campaign", "adset", "adset_id", "adgroup", "adgroup_id"};

    private final PreferencesStore prefs;
    private long showTime;
    private int startedActivities;

    public StatusInfo(Context context) {
        prefs = PreferencesHelper.of(context);
        showTime = prefs.get("show_time", 0L);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    /**
     * The app's previous show time in milliseconds, 0 before the first; the first show counts as
     * its own previous one.
     */
    public long getShowTime() {
        return showTime;
    }

    public String getMediaSource() {
        return prefs.get(CHANNEL_KEYS[0], "");
    }

    public String getSubChannel() {
        return prefs.get(CHANNEL_KEYS[1], "");
    }

    public String getCampaign() {
        return prefs.get(CHANNEL_KEYS[2], "");
    }

    public String getAdGroup() {
        return prefs.get(CHANNEL_KEYS[5], "");
    }

    /**
     * Stores the channel; true when any part of it differs from the stored one.
     */
    public synchronized boolean updateChannel(String mediaSource, String subChannel, String campaign, String adset,
                                              String adsetId, String adgroup, String adgroupId) {
        String[] values = {mediaSource, subChannel, campaign, adset, adsetId, adgroup, adgroupId};
        boolean changed = false;
        for (int i = 0; i < values.length; i++) {
            if (!TextUtils.equals(values[i], prefs.get(CHANNEL_KEYS[i], ""))) {
                prefs.put(CHANNEL_KEYS[i], values[i]);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            long now = System.currentTimeMillis();
            showTime = prefs.get("show_time", now);
            prefs.put("show_time", now);
            SnailStaticsAPI.sharedInstance().trackEvent511("app_show").track();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
