package com.st.adsdk;

import android.content.Context;
import android.os.SystemClock;

import unnamed.AdConfig;
import unnamed.AdSource;

/**
 * One ad request's surroundings: the android context it loads in, the config it loads, the ids its
 * statistics carry and the vendor app ids of the configuration file.
 */
public class AdContext {
    private final Context context;
    private final Settings settings = new Settings();
    private final int positionId;
    private final int configureId;
    private final int userTraceId;
    private final String unityGameId;
    private final String vungleId;
    private final TimeProvider timeProvider = new TimeProvider();

    public AdContext(Context context, AdConfig config, int positionId, int configureId, int userTraceId,
                     String unityGameId, String vungleId) {
        this.context = context;
        this.settings.config = config;
        this.positionId = positionId;
        this.configureId = configureId;
        this.userTraceId = userTraceId;
        this.unityGameId = unityGameId;
        this.vungleId = vungleId;
    }

    public Context getContext() {
        return context;
    }

    public Settings getSettings() {
        return settings;
    }

    public int getModuleId() {
        return settings.config == null ? 0 : settings.config.getModuleId();
    }

    public int getPositionId() {
        return positionId;
    }

    public int getConfigureId() {
        return configureId;
    }

    public int getUserTraceId() {
        return userTraceId;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public String getVungleId() {
        return vungleId;
    }

    public AdSource getUnityAds() {
        return new AdSource("unity");
    }

    public AdSource getVungleAds() {
        return new AdSource("vungle");
    }

    public AdSource getMtgAds() {
        return new AdSource("mtg");
    }

    public AdSource getUpltvAds() {
        return new AdSource("upltv");
    }

    public static class Settings {
        public AdConfig config;
    }

    /**
     * Times the load: adIndex is the index of the ad delivered, getElapsed the ms since this context was made.
     */
    public static class TimeProvider {
        public int adIndex;
        private final long start = SystemClock.elapsedRealtime();

        public long getElapsed() {
            return SystemClock.elapsedRealtime() - start;
        }
    }
}
