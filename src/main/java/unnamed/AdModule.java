/*
 * Runs one position's loads and tracks what they return. load reads the position's AdModuleConfig,
 * picks an adapter from its style, builds an AdContext and hands the loader a callback. That
 * callback wraps each returned ad object in an AdData, stores it, and keeps a reference-keyed map
 * from ad object to AdData so later shown, clicked, closed and rewarded events are matched back
 * before being forwarded to the listeners. Shows are written to per-position AdPrefsUtil keys,
 * which canShow reads back for its frequency limits; the loading flag makes load do nothing while
 * a load is running.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.snail.utilsdk.LogUtils;
import com.st.ad.adSdk.configure.AdAbBean;
import com.st.ad.adSdk.configure.AdConfigManager;
import com.st.ad.adSdk.configure.AdFrequencyConfig;
import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.adsdk.AdContext;
import com.st.adsdk.AdError;
import com.st.adsdk.AdStyle;
import com.st.adsdk.loader.AdLoadManager;
import com.st.adsdk.loader.BaseAdLoader;
import com.st.adsdk.loader.MtgAdapter;
import com.st.adsdk.loader.UnityAdapter;
import com.st.adsdk.loader.UpltvAdapter;
import com.st.adsdk.loader.VungleAdapter;
import com.st.basesdk.BaseSdk;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ads of one position: it loads them through the network its AdModuleConfig's style names,
 * stores each loaded ad in the data store, tells its listeners of the load and of each ad's
 * events, and counts the shows its frequency limits are checked against.
 */
public class AdModule {
    private final int position;
    /**
     * Read only by toString.
     */
    private final int type;
    /**
     * Shared with others who take ads out; this module only adds to it.
     */
    private final AdDataStore dataStore;
    private final CopyOnWriteArrayList<AdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by reference, so two ad objects that compare equal still map to their own AdData;
     * entries leave only on close.
     */
    private final Map<Object, AdData> loadedAds = new IdentityHashMap<>();
    private Context context;
    /**
     * Volatile because load and the loader's callbacks may run on different threads.
     */
    private volatile boolean loading;

    public AdModule(int position, int type, AdDataStore dataStore) {
        this.position = position;
        this.type = type;
        this.dataStore = dataStore;
    }

    /**
     * The context the next loads use (reward videos need an activity); the app's by default.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addListener(AdListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the position's ad units through its network; a load already running is not repeated.
     */
    public void load() {
        // A second call while loading returns silently: no listener is told anything.
        if (loading) {
            return;
        }
        AdModuleConfig config = AdSdkManager.getInstance().getAdModuleConfig(position);
        if (config == null) {
            notifyFailed("no configure for position " + position);
            return;
        }
        final AdStyle style = AdStyle.fromName(config.style);
        BaseAdLoader loader = createLoader(style);
        if (loader == null) {
            notifyFailed("no network for style " + config.style);
            return;
        }
        AdConfigManager vendors = AdSdkManager.getInstance().configure;
        Context loadContext = context != null ? context : AdSdkManager.getAppContext();
        // The ids of the position's A/B answer; a bean's defaults (-1) while none has arrived
        AdAbBean ab = BaseSdk.getInstance().getAbManager().getConfig(config.abId, AdAbBean.class);
        if (ab == null) {
            ab = new AdAbBean();
        }
        final AdContext adContext = new AdContext(loadContext, new AdConfig(position, style, config.adIds),
                position, ab.configureId, ab.userTraceId, vendors.unityGameId, vendors.vungleId);
        // Set only after config and loader checks pass, so an early failure leaves loading false
        // and a retry can run.
        loading = true;
        loader.loadAd(new AdLoadManager.AdCallback() {
            @Override
            public AdContext getContext() {
                return adContext;
            }

            @Override
            public void onResult(AdLoadResult result) {
                // Cleared first, so a listener that calls load again from its callback starts a
                // fresh load.
                loading = false;
                // A map with entries whose lists are all empty passes this check; listeners then
                // get onAdLoaded with a null first ad.
                if (result == null || result.getAdViews().isEmpty()) {
                    AdStatistics.trackAdLoadFail(adContext, new AdError(-1, "no fill"));
                    notifyFailed("no fill");
                    return;
                }
                AdStatistics.trackAdLoadSuccess(adContext, result);
                AdData first = null;
                // Insertion order is kept, e.g. {A:[a1,a2], B:[b1]} stores a1, a2, b1 in that
                // order and reports a1's AdData as first.
                for (Map.Entry<String, List<Object>> entry : result.getAdViews().entrySet()) {
                    for (Object ad : entry.getValue()) {
                        AdData data = new AdData();
                        data.adObject = ad;
                        data.position = position;
                        data.unitId = entry.getKey();
                        data.style = style;
                        // Mapped before storing, so events for an ad already handed out can be
                        // matched.
                        loadedAds.put(ad, data);
                        dataStore.add(position, data);
                        if (first == null) {
                            first = data;
                        }
                    }
                }
                for (AdListener listener : listeners) {
                    listener.onAdLoaded(position, first);
                }
            }

            @Override
            public void onShown(Object adView) {
                // These write the keys canShow reads: the last show time for the interval limit
                // and the count for the show limit.
                AdPrefsUtil.recordTime(showTimeKey(), false);
                AdPrefsUtil.incrementCount(showCountKey(), 0);
                // Null when the object was never loaded here or was already closed.
                AdData data = loadedAds.get(adView);
                for (AdListener listener : listeners) {
                    listener.onAdShown(position, data);
                }
            }

            @Override
            public void onClicked(Object adView) {
                AdData data = loadedAds.get(adView);
                for (AdListener listener : listeners) {
                    listener.onAdClicked(position, data);
                }
            }

            @Override
            public void onClosed(Object adView) {
                // Removed, so events arriving after the close for this object carry a null AdData.
                AdData data = loadedAds.remove(adView);
                for (AdListener listener : listeners) {
                    listener.onAdClosed(position, data);
                }
            }

            @Override
            public void onRewarded(Object adView, AdReward reward) {
                AdData data = loadedAds.get(adView);
                for (AdListener listener : listeners) {
                    // AdReward starts complete, so only an explicit markIncomplete reports the
                    // reward as skipped.
                    listener.onAdRewarded(position, data, !reward.isComplete());
                }
            }
        });
    }

    private static BaseAdLoader createLoader(AdStyle style) {
        // First match wins; any other style returns null and load fails with the no-network
        // message.
        if (style.isUnityRewardsVedio() || style.isUnityInterstitialVideo()) {
            return new UnityAdapter();
        } else if (style.isVungle()) {
            return new VungleAdapter();
        } else if (style.isMtg()) {
            return new MtgAdapter();
        } else if (style.isUPLTVRewardsVedio()) {
            return new UpltvAdapter();
        }
        return null;
    }

    private void notifyFailed(String message) {
        LogUtils.warn("AdModule", "position:" + position + " load failed: " + message);
        for (AdListener listener : listeners) {
            listener.onAdFailed(position, message);
        }
    }

    /**
     * True when a stored ad is ready and, with checkStat, the position's frequency limits allow a
     * show: the time since install and since the last show, and the shows counted (per day when
     * the count is reset daily).
     */
    public boolean canShow(boolean checkStat) {
        boolean hasAd = false;
        CopyOnWriteArrayList<AdData> ads = dataStore.getAll(position);
        if (ads != null) {
            for (AdData data : ads) {
                // True if any stored ad is ready; the loop runs over all entries but the result is
                // the same.
                hasAd |= data.isReady();
            }
        }
        // Without checkStat the frequency limits are ignored.
        if (!hasAd || !checkStat) {
            return hasAd;
        }
        AdModuleConfig config = AdSdkManager.getInstance().getAdModuleConfig(position);
        if (config == null) {
            // No config means no limits to check, so a ready ad is enough.
            return true;
        }
        AdFrequencyConfig frequency = config.frequency;
        if (frequency.installTime.isSettable()
                && System.currentTimeMillis() - installTime() <= frequency.installTime.time * 1000L) {
            return false;
        }
        if (frequency.intervalTime.isSettable()
                && !AdPrefsUtil.isIntervalElapsed(showTimeKey(), frequency.intervalTime.time * 1000L, false, position)) {
            return false;
        }
        if (frequency.showCount.isSettable()) {
            // When the daily check returns false the count is zeroed before comparing it with the
            // limit.
            if (frequency.showCount.needReset && !AdPrefsUtil.checkDayOnce(showCountKey())) {
                AdPrefsUtil.saveInt(showCountKey(), 0);
            }
            if (AdPrefsUtil.isCountReached(showCountKey(), frequency.showCount.count, 0)) {
                return false;
            }
        }
        return true;
    }

    private static long installTime() {
        Context appContext = AdSdkManager.getAppContext();
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero makes the elapsed time huge, so the install-time limit never blocks.
            return 0;
        }
    }

    private String showTimeKey() {
        // Per position, e.g. 1302 gives "ad_show_time_1302"; onShown and canShow must build the
        // same key.
        return "ad_show_time_" + position;
    }

    private String showCountKey() {
        return "ad_show_count_" + position;
    }

    @Override
    public String toString() {
        return "AdModule{position=" + position + ", type=" + type + ", loading=" + loading + "}";
    }
}
