/*
 * Keeps one Slot per slot id, made on first use under the instance lock, holding that slot's two
 * listener lists, its reward callback, a show-on-load flag and the ad it last showed. loadAd hands
 * the Slot to AdSdkManager as the module callback, so the Slot subscribes to the module and fans
 * each module event out to both listener lists. A ready cached ad is reported on the main looper
 * instead of loading. The reward-video showAd either shows at once or sets showOnLoad so the next
 * load result shows it, and removeAdView detaches and destroys whatever either show path recorded
 * as current.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.snail.utilsdk.LogUtils;
import com.st.ad.adSdk.viewLifecycle.RewardCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's ads by slot, on AdSdkManager's modules (a slot is a module position: 1003 splash,
 * 1302-1308 reward videos). It loads a slot's module, shows its stored ad, and passes the module's
 * events on to the slot's listeners and reward callback.
 */
public class AdManager {
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still produce a single
     * instance.
     */
    private static AdManager instance;

    /**
     * Slot id to Slot record; only slotOf reads or writes it, under the instance lock.
     */
    private final SparseArray<Slot> slots = new SparseArray<>();
    /**
     * Cached-load notifications are posted here, so they run on the main thread after loadAd has
     * returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts unskipped rewards across every slot; only Slot.onAdRewarded changes it.
     */
    private int rewardCount;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * With no activity setContext is skipped, so the module keeps whatever context it already had.
     */
    public void loadAd(int slot) {
        loadAd(slot, null);
    }

    /**
     * Loads the slot's ads in activity (null: the app). When a ready ad is stored already, the
     * listeners hear of it as loaded from cache instead.
     */
    public void loadAd(int slot, Activity activity) {
        final Slot s = slotOf(slot);
        // Passing the Slot as the module callback lets it subscribe before any load starts; the
        // module's addIfAbsent keeps repeated loadAd calls from subscribing it twice.
        AdModule module = AdSdkManager.getInstance().createModule(slot, 0, s);
        if (activity != null) {
            module.setContext(activity);
        }
        // Passing false to canShow skips the frequency checks, so a cached ad counts here even
        // when limits would block showing it; isReady is checked again on what fetchAd returns.
        final AdData cached = AdSdkManager.getInstance().canShow(slot, false)
                ? AdSdkManager.getInstance().fetchAd(slot, false) : null;
        if (cached != null && cached.isReady()) {
            // Posting makes the cached case asynchronous like a real load, so listeners added
            // right after loadAd on the main thread still hear it, and a pending showOnLoad is
            // handled in notifyLoaded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    s.notifyLoaded(cached, true);
                }
            });
            return;
        }
        // No usable cached ad: the result reaches this Slot through its onAdLoaded or onAdFailed.
        AdSdkManager.getInstance().loadModule(slot);
    }

    /**
     * Shows the slot's stored ad in container (an ad with a view is put into it), if the slot may
     * show one now.
     */
    public void showAd(int slot, ViewGroup container) {
        if (!AdSdkManager.getInstance().isAdReady(slot)) {
            LogUtils.log("AdManager", "showAd: no ad ready for slot " + slot);
            return;
        }
        AdData data = AdSdkManager.getInstance().getAdData(slot);
        if (data == null) {
            return;
        }
        // Recorded so removeAdView can later detach and destroy this ad.
        slotOf(slot).current = data;
        View view = data.getView();
        if (view != null && container != null) {
            // pause detaches the view from any previous parent first; addView throws if the child
            // still has a parent.
            data.pause();
            container.addView(view);
        }
        // tryShow marks the ad used before showing, so it is never shown twice; its result is
        // ignored here.
        data.tryShow();
    }

    /**
     * Shows the slot's reward video, loading it first when none is ready; callback hears the
     * reward and the close.
     */
    public void showAd(int slot, Activity activity, RewardCallback callback) {
        Slot s = slotOf(slot);
        // Replaces any earlier callback; onAdClosed clears it after delivering the close.
        s.rewardCallback = callback;
        if (AdSdkManager.getInstance().isAdReady(slot)) {
            showReward(s);
        } else {
            // notifyLoaded clears this and shows once a load lands; onAdFailed clears it without
            // showing.
            s.showOnLoad = true;
            loadAd(slot, activity);
        }
    }

    /**
     * Shared by the immediate path and the showOnLoad path in notifyLoaded; does nothing when no
     * ad data is returned.
     */
    private void showReward(Slot s) {
        AdData data = AdSdkManager.getInstance().getAdData(s.id);
        if (data != null) {
            s.current = data;
            data.tryShow();
        }
    }

    public void addListener(int slot, SimpleAdListener listener) {
        // addIfAbsent keeps a listener added twice from hearing each event twice.
        slotOf(slot).listeners.addIfAbsent(listener);
    }

    public void removeListener(int slot, SimpleAdListener listener) {
        slotOf(slot).listeners.remove(listener);
    }

    /**
     * Makes listener the slot's one set listener, in place of the one set before.
     */
    public void setListener(int slot, AdViewListener listener) {
        Slot s = slotOf(slot);
        // On the first call setListener is null and remove finds nothing; later it also drops the
        // old one if it had been added through addViewListener.
        s.viewListeners.remove(s.setListener);
        s.setListener = listener;
        s.viewListeners.addIfAbsent(listener);
    }

    void addViewListener(int slot, AdViewListener listener) {
        slotOf(slot).viewListeners.addIfAbsent(listener);
    }

    void removeViewListener(int slot, AdViewListener listener) {
        slotOf(slot).viewListeners.remove(listener);
    }

    /**
     * Takes the slot's shown ad out of container and lets go of it.
     */
    public void removeAdView(int slot, ViewGroup container) {
        Slot s = slotOf(slot);
        AdData data = s.current;
        if (data == null) {
            return;
        }
        s.current = null;
        View view = data.getView();
        // The view is only removed when container is its parent, but the ad is destroyed either
        // way, so it cannot be shown again.
        if (view != null && view.getParent() == container) {
            container.removeView(view);
        }
        data.destroy();
    }

    /**
     * Rewards the networks gave (skipped videos not counted).
     */
    public int getRewardCount() {
        return rewardCount;
    }

    /**
     * Synchronized because SparseArray is not thread-safe and two callers could otherwise create
     * two Slots for one id.
     */
    private synchronized Slot slotOf(int slot) {
        Slot s = slots.get(slot);
        if (s == null) {
            s = new Slot(slot);
            slots.put(slot, s);
        }
        return s;
    }

    /**
     * One slot's listeners; it listens to the slot's module.
     */
    private class Slot implements AdListener, ModuleCallback {
        final int id;
        /**
         * Passed to every SimpleAdListener callback as the slot handle.
         */
        final AdSlot adSlot;
        final CopyOnWriteArrayList<SimpleAdListener> listeners = new CopyOnWriteArrayList<>();
        final CopyOnWriteArrayList<AdViewListener> viewListeners = new CopyOnWriteArrayList<>();
        /**
         * Remembered so the next setListener call can take it out of viewListeners.
         */
        AdViewListener setListener;
        RewardCallback rewardCallback;
        /**
         * Set by the reward showAd when no ad was ready; consumed by the next load result.
         */
        boolean showOnLoad;
        /**
         * The ad last shown on this slot; removeAdView clears and destroys it.
         */
        AdData current;

        Slot(int id) {
            this.id = id;
            this.adSlot = new AdSlot(id);
        }

        /**
         * Whether the module is new or reused, the Slot subscribes; addIfAbsent makes the second
         * case harmless.
         */
        @Override
        public void onCreate(AdModule module) {
            module.addListener(this);
        }

        @Override
        public void onExist(AdModule module) {
            module.addListener(this);
        }

        /**
         * Simple listeners get the AdInfo and AdSlot, view listeners also the AdData; cache is
         * true only on loadAd's cached path. The flag is cleared before showing, and the show
         * happens only if the slot still reports a ready ad.
         */
        void notifyLoaded(AdData data, boolean cache) {
            AdInfo info = new AdInfo(id, data);
            for (SimpleAdListener listener : listeners) {
                listener.onAdFinish(id, info, cache, adSlot);
            }
            for (AdViewListener listener : viewListeners) {
                listener.onAdFinish(id, data, cache, info);
            }
            if (showOnLoad) {
                showOnLoad = false;
                if (AdSdkManager.getInstance().isAdReady(id)) {
                    showReward(this);
                }
            }
        }

        @Override
        public void onAdLoaded(int position, AdData data) {
            notifyLoaded(data, false);
        }

        @Override
        public void onAdFailed(int position, String message) {
            // A failed load cancels a pending show; only view listeners hear of the failure.
            showOnLoad = false;
            AdInfo info = new AdInfo(id, null);
            for (AdViewListener listener : viewListeners) {
                listener.onAdFail(id, message, info);
            }
        }

        @Override
        public void onAdShown(int position, AdData data) {
            AdInfo info = new AdInfo(id, data);
            for (SimpleAdListener listener : listeners) {
                listener.onAdShow(adSlot, info);
            }
            for (AdViewListener listener : viewListeners) {
                listener.onAdShow(info, data);
            }
        }

        @Override
        public void onAdClicked(int position, AdData data) {
            AdInfo info = new AdInfo(id, data);
            for (SimpleAdListener listener : listeners) {
                listener.onAdClick(adSlot, info);
            }
            for (AdViewListener listener : viewListeners) {
                listener.onAdClick(info, data);
            }
        }

        @Override
        public void onAdClosed(int position, AdData data) {
            AdInfo info = new AdInfo(id, data);
            for (SimpleAdListener listener : listeners) {
                listener.onAdClose(adSlot, info);
            }
            for (AdViewListener listener : viewListeners) {
                listener.onAdClose(info, data);
            }
            // Cleared before calling, so one close reaches a callback once, and a callback set
            // from inside onClosed is kept.
            RewardCallback callback = rewardCallback;
            rewardCallback = null;
            if (callback != null) {
                callback.onClosed();
            }
        }

        @Override
        public void onAdRewarded(int position, AdData data, boolean skipped) {
            // skipped is true when the module's AdReward was marked incomplete.
            if (!skipped) {
                rewardCount++;
            }
            if (rewardCallback != null) {
                // The callback stays set after a reward, so the later close still reaches it.
                rewardCallback.onReward(new AdResult(new AdInfo(id, data)), skipped);
            }
        }
    }
}
