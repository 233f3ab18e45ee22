package unnamed;

import android.text.TextUtils;

import com.snail.statics.SnailStaticsAPI;
import com.st.adsdk.AdContext;
import com.st.adsdk.AdError;
import com.st.adsdk.AdStyle;

public class AdStatistics {

    // 客户端广告展示
    public static StaticsEvent buildClientShowEvent(int adgroup, int adposition, int adId, int userId, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        StaticsEvent event = createEvent("ad_client_show")
                .put("module_id", adgroup)
                .put("position_id", adposition)
                .put("configure_id", adId)
                .put("user_trace_id", userId)
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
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
        StaticsEvent event = createEvent("ad_request")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getConfigureId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("ads_source", adStyle.getSourceId());
        return event;
    }


    // 重试广告请求
    public static StaticsEvent buildAdRequestRetryEvent(AdContext adContext, AdStyle adStyle, String unitId, Object extraData, long timeCost) {
        String adStyleName = AdStyle.getBannerName(extraData);
        if (TextUtils.isEmpty(adStyleName) || adStyleName.equals(AdStyle.unknown.getName())) {
            adStyleName = adStyle.getName();
        }
        StaticsEvent event = createEvent("ad_request_re")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getConfigureId())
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
        StaticsEvent event = createEvent("ad_request_fail")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getConfigureId())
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
        StaticsEvent event = createEvent("ad_request_out")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getConfigureId())
                .put("ads_unit_id", unitId)
                .put("consume_time", showInfo.getConsumeTime())
                .put("ads_style", showInfo.getStyle().getName())
                .put("ads_source", showInfo.getStyle().getSourceId());
        return event;
    }

    private static StaticsEvent createEvent(String eid) {
        return SnailStaticsAPI.sharedInstance().trackEvent216(eid);
    }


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
        if (!loadResult.isFromCache() && !TextUtils.isEmpty(loadResult.getExtraMsg())) {
            event.put("ad_style", loadResult.getExtraMsg());
        }
        event.send();
    }

    public static synchronized void trackAdLoadFail(final AdContext adContext, final AdError error) {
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
        StaticsEvent event = createEvent("ad_click")
                .put("module_id", adContext.getModuleId())
                .put("position_id", adContext.getPositionId())
                .put("configure_id", adContext.getConfigureId())
                .put("user_trace_id", adContext.getUserTraceId())
                .put("ads_unit_id", unitId)
                .put("ads_style", adStyleName)
                .put("consume_time", timeCost)
                .put("ads_source", adStyle.getSourceId());
        return event;
    }


    private static StaticsEvent createSecondaryEvent(String eid) {
        return SnailStaticsAPI.sharedInstance().trackEvent217(eid);
    }
}
