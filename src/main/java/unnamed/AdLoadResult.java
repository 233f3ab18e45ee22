package unnamed;

import android.os.SystemClock;

import com.st.adsdk.AdContext;
import com.st.adsdk.AdStyle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What one loadAd delivers: the loaded ad objects per unit id, in load order, and the times of
 * their load, show, click, close and reward for the statistics.
 */
public class AdLoadResult {
    private final Map<String, List<Object>> adViews = new LinkedHashMap<>();
    private final Map<Object, Long> loadTimes = new HashMap<>();
    private final Map<Object, Long> showTimes = new HashMap<>();
    private String lastAdId;
    private long lastShowTime;
    private LoadedAd adData;
    private String extraMsg;
    private boolean fromCache;

    public void setAdViews(String adId, List<Object> views) {
        adViews.put(adId, views);
        lastAdId = adId;
    }

    /**
     * Binds the views set last to the request: their load time, unit id and style; extra, if any, is the extra message.
     */
    public void bindAdView(AdContext context, AdConfig config, Object extra) {
        long now = SystemClock.elapsedRealtime();
        for (Object view : adViews.get(lastAdId)) {
            loadTimes.put(view, now);
        }
        adData = new LoadedAd(lastAdId, config.getStyle());
        extraMsg = extra == null ? null : String.valueOf(extra);
    }

    /**
     * Unit id → the ad objects loaded for it (an adapter's holder or state), in load order.
     */
    public Map<String, List<Object>> getAdViews() {
        return adViews;
    }

    public List<Object> getAdViews(String adId) {
        return adViews.get(adId);
    }

    /**
     * Marks adView shown; ms it waited since its load.
     */
    public long getShowTime(Object adView) {
        long now = SystemClock.elapsedRealtime();
        showTimes.put(adView, now);
        lastShowTime = now;
        return since(loadTimes.get(adView));
    }

    /**
     * Ms since adView was shown.
     */
    public long getClickTime(Object adView) {
        return since(showTimes.get(adView));
    }

    public long getAdCloseTime(Object adView) {
        return since(showTimes.get(adView));
    }

    /**
     * Ms since the last show.
     */
    public long getRewardTime(Object extra) {
        return lastShowTime == 0 ? 0 : SystemClock.elapsedRealtime() - lastShowTime;
    }

    private static long since(Long time) {
        return time == null ? 0 : SystemClock.elapsedRealtime() - time;
    }

    /**
     * The ad bound last.
     */
    public LoadedAd getAdData() {
        return adData;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public static class LoadedAd {
        private final String unitId;
        private final AdStyle style;

        LoadedAd(String unitId, AdStyle style) {
            this.unitId = unitId;
            this.style = style;
        }

        public String getUnitId() {
            return unitId;
        }

        public AdStyle getStyle() {
            return style;
        }
    }
}
