/*
 * Builds and sends analytics events across the ad lifecycle: requests, retries, failures, request
 * completion, shows, clicks, closes, rewards and load results, plus once-only step events. Each
 * build method fills a StaticsEvent with module, position, configure and user trace ids, the ad
 * unit id, style and source, and returns it unsent for the caller to send. trackAdLoadSuccess and
 * trackAdLoadFail send at once through a second event channel. trackEvent and trackEventIfNeeded
 * keep a preference flag per sent action so it goes out once, and resetDailySteps clears the step
 * flags so they can fire again.
 */
package unnamed;

import android.text.TextUtils;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtils;
import com.st.adsdk.AdContext;
import com.st.adsdk.AdError;
import com.st.adsdk.AdStyle;

/**
 * 名称       : 广告统计工具类
 * 描述       : 提供基于步骤的事件统计功能，支持去重统计
 */
public class AdStatistics {

    // 客户端广告展示
    public static StaticsEvent buildClientShowEvent(int moduleId, int positionId, int configureId, int userTraceId, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        // The style name prefers the banner name derived from extraData. An empty result, or the
        // unknown style's name, falls back to the AdStyle's own name. Every builder that takes
        // extraData repeats this rule.
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // Takes the ids as plain ints instead of an AdContext. The event is returned unsent, so
        // the caller must call send().
        StaticsEvent event = createEvent("ad_client_show")
                .put("module_id", moduleId)
                .put("position_id", positionId)
                .put("configure_id", configureId)
                .put("user_trace_id", userTraceId)
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        // consume_time is attached only for a positive cost, so 0 or a negative value leaves the
        // field out.
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 广告请求
    public static StaticsEvent buildAdRequestEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // No time cost is taken here, so a plain request event never carries consume_time.
        return createEvent("ad_request")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
    }


    // 重试广告请求
    public static StaticsEvent buildAdRequestRetryEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // Same fields as the request event, except for the event name and the optional
        // consume_time.
        StaticsEvent event = createEvent("ad_request_re")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 广告请求失败
    public static StaticsEvent buildAdRequestFailEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost, String message) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // Adds the failure message as msg on top of the request fields. consume_time is again
        // added only when positive.
        StaticsEvent event = createEvent("ad_request_fail")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId())
                .put("msg", message);
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 广告请求结束
    public static StaticsEvent buildAdRequestOutEvent(AdContext adContext, String unitId, AdShowInfo showInfo) {
        // Unlike the other builders, the style comes straight from showInfo with no banner-name
        // fallback. consume_time is always set, from showInfo.getConsumeTime().
        return createEvent("ad_request_out")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("consume_time", showInfo.getConsumeTime())
                .put("ads_style", showInfo.getStyle().getName())
                .put("ads_source", showInfo.getStyle().getSourceId());
    }

    /**
     * Every build method goes through trackEvent216. The immediate load-result events use
     * trackEvent217 through createSecondaryEvent.
     */
    private static StaticsEvent createEvent(String eid) {
        return SnailStaticsAPI.sharedInstance().trackEvent216(eid);
    }


    /**
     * Synchronized on the class, like trackAdLoadFail, so two load reports never build and send at
     * the same time. ad_index and consume_time come from the context's time provider. The style is
     * written under ad_style, not the ads_style key the builders use.
     */
    public static synchronized void trackAdLoadSuccess(final AdContext adContext, final AdLoadResult loadResult) {
        StaticsEvent event = createSecondaryEvent("ad_load_suc")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ad_index", adContext.getTimeProvider().adIndex)
                .put("ads_unit_id", loadResult.getAdData().getUnitId())
                .put("ad_style", loadResult.getAdData().getStyle().getName())
                .put("ads_source", loadResult.getAdData().getStyle().getSourceId())
                .put("consume_time", adContext.getTimeProvider().getElapsed());
        // For a fresh, non-cached load, a non-empty extra message replaces the style name put
        // above. Cached results keep the ad data's style.
        if (!loadResult.isFromCache() && !TextUtils.isEmpty(loadResult.getExtraMsg())) {
            event.put("ad_style", loadResult.getExtraMsg());
        }
        // Sent here and not returned, so the caller has nothing left to send.
        event.send();
    }

    public static synchronized void trackAdLoadFail(final AdContext adContext, final AdError error) {
        // Records the error code, the error's toString() as msg and the elapsed time. No unit id
        // or style is included.
        createSecondaryEvent("ad_load_fail")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("error_code", error.getCode())
                .put("msg", error.toString())
                .put("consume_time", adContext.getTimeProvider().getElapsed())
                .send();
    }

    public static StaticsEvent buildAdCloseEventByIds(int moduleId, int positionId, int configureId, int userTraceId, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        // Raw-id counterpart of buildAdCloseEvent. Both produce the ad_close event with the same
        // fields.
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        StaticsEvent event = createEvent("ad_close")
                .put("module_id", moduleId)
                .put("position_id", positionId)
                .put("configure_id", configureId)
                .put("user_trace_id", userTraceId)
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 播放
    public static StaticsEvent buildAdShowEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // Shaped like buildClientShowEvent, but the ids are read from the AdContext.
        StaticsEvent event = createEvent("ad_show")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 关闭广告
    public static StaticsEvent buildAdCloseEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        StaticsEvent event = createEvent("ad_close")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }


    // 奖励
    public static StaticsEvent buildAdRewardedEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // Same fields and optional consume_time as the show and close builders, under the
        // ad_rewarded name.
        StaticsEvent event = createEvent("ad_rewarded")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        if (timeCost > 0) {
            event.put("consume_time", timeCost);
        }
        return event;
    }

    // 广告点击
    public static StaticsEvent buildAdClickEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        // consume_time is put unconditionally here, so a click can carry 0 or a negative cost,
        // unlike the other builders.
        return createEvent("ad_click")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("consume_time", timeCost)
                .put("ads_source", adStyle.getSourceId());
    }


    private static StaticsEvent createSecondaryEvent(String eid) {
        return SnailStaticsAPI.sharedInstance().trackEvent217(eid);
    }


    public static int statsCount = 0;

    /**
     * 记录统计事件
     * 如果该事件已统计过，则不会重复统计
     *
     * @param aAction   动作名称
     * @param aCategory 分类
     */
    public static void trackEvent(String aAction, String aCategory) {
        // Non-forced path: an action already flagged in preferences is not sent again until its
        // flag is cleared.
        trackEventIfNeeded(aAction, aCategory, false);
    }

    /**
     * 记录统计事件
     *
     * @param aAction    动作名称
     * @param aCategory  分类
     * @param force      是否强制统计
     */
    public static void trackEventIfNeeded(String aAction, String aCategory, boolean force) {
        // Nothing is sent while network ads are off, even when forced; otherwise the per-action
        // flag blocks repeats unless force is set.
        boolean isNeedStatistics = AdSdkManager.getInstance().isNetworkAdsOn() && (!
                AdPrefsUtil.getBool(aAction, false) || force);
        // Example: the first trackEvent for an action sends the event and sets its flag. A second
        // call only logs the skip. Calling trackEventIfNeeded with force true sends again, as long
        // as network ads are on.
        if (isNeedStatistics) {
            if (LogUtils.isEnabled()) {
                LogUtils.info("AdStatisticsManager", "统计：" + aAction);
            }
            // The flag is keyed by the action name and set before sending, including on forced
            // sends. It is written asynchronously.
            AdPrefsUtil.saveBoolAsync(aAction, true);

            // Goes out through trackEvent512, with the category as the eb_key1 property.
            SnailStaticsAPI
                    .sharedInstance()
                    .trackEvent512(aAction)
                    .addProperty("eb_key1", aCategory)
                    .send();
        } else {
            if (LogUtils.isEnabled()) {
                LogUtils.info("AdStatisticsManager", "不统计：" + aAction);
            }
        }
    }

    /**
     * 每天首次调用时重置每日步骤统计标记
     */
    public static void resetDailySteps() {
        // The reset runs only when checkDayOnce returns false for this key.
        boolean isExecuted = AdPrefsUtil.checkDayOnce("ad_statistics_day");
        if (!isExecuted) {
            // Each key is an action name used with trackEvent, so clearing it lets that action be
            // sent once more. Eighteen keys are cleared: setep_0 through setep_16 and setep_1_1.
            AdPrefsUtil.saveBoolAsync("setep_0", false);
            AdPrefsUtil.saveBoolAsync("setep_1", false);
            AdPrefsUtil.saveBoolAsync("setep_1_1", false);
            AdPrefsUtil.saveBoolAsync("setep_2", false);
            AdPrefsUtil.saveBoolAsync("setep_3", false);
            AdPrefsUtil.saveBoolAsync("setep_4", false);
            AdPrefsUtil.saveBoolAsync("setep_5", false);
            AdPrefsUtil.saveBoolAsync("setep_6", false);
            AdPrefsUtil.saveBoolAsync("setep_7", false);
            AdPrefsUtil.saveBoolAsync("setep_8", false);
            AdPrefsUtil.saveBoolAsync("setep_9", false);
            AdPrefsUtil.saveBoolAsync("setep_10", false);
            AdPrefsUtil.saveBoolAsync("setep_11", false);
            AdPrefsUtil.saveBoolAsync("setep_12", false);
            AdPrefsUtil.saveBoolAsync("setep_13", false);
            AdPrefsUtil.saveBoolAsync("setep_14", false);
            AdPrefsUtil.saveBoolAsync("setep_15", false);
            AdPrefsUtil.saveBoolAsync("setep_16", false);
        }
    }
}
