package unnamed;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtils;

/**
 * 名称       : 广告统计工具类
 * 描述       : 提供基于步骤的事件统计功能，支持去重统计
 */

public class AdStatistics {

    public static int statsCount = 0;

    /**
     * 记录统计事件
     * 如果该事件已统计过，则不会重复统计
     *
     * @param aAction   动作名称
     * @param aCategory 分类
     */
    public static void trackEvent(String aAction, String aCategory) {
        // Each action is sent at most once until its stored flag is cleared; see resetDailySteps.
        trackEventIfNeeded(aAction, aCategory, false);
    }

    /**
     * 记录统计事件
     *
     * @param aAction    动作名称
     * @param aCategory  分类
     * @param isNeedTrad 是否强制统计
     */
    public static void trackEventIfNeeded(String aAction, String aCategory, boolean isNeedTrad) {
        // Nothing is sent while network ads are off, even when forced; otherwise the per-action
        // flag blocks repeats unless isNeedTrad is set.
        boolean isNeedStatistics = AdSdkManager.getInstance().isNetworkAdsOn() && (!
                AdPrefsUtil.getBool(aAction, false) || isNeedTrad);
        if (isNeedStatistics) {
            if (LogUtils.isEnabled()) {
                LogUtils.info("AdStatisticsManager", "统计：" + aAction);
            }
            // The flag is written asynchronously, so two calls in quick succession can both send.
            AdPrefsUtil.saveBoolAsync(aAction, true);

            // The action name is the event itself; the category travels as property eb_key1.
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
        // Runs at most once per day of year. Only the setep_0 to setep_16 flags, plus setep_1_1,
        // are cleared; any other action stays sent-once for good.
        boolean isExecuted = AdPrefsUtil.checkDayOnce("ad_statistics_day");
        if (!isExecuted) {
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
