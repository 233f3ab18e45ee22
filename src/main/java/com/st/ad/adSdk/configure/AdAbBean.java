/*
 * Holds one A/B configuration for an ad module. parseJson reads it from a JSON object, and
 * AdFrequencyConfig later applies parts of it to its limits. Integer fields use -1 for "not
 * given", which AdConfigManager.isSet tests, while the three choice fields and randomTime have
 * their own defaults. The raw object is kept in json.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

import unnamed.JsonParsable;

/**
 * 控量与广告ID、ab版本请求配置<br/>
 */
public class AdAbBean implements JsonParsable<AdAbBean> {
    /**
     * These initial values hold only until parseJson gets a non-null object. After that, each
     * field takes the JSON value or its fallback.
     */
    public int moduleId = -1;
    public int configureId = -1;
    public int userTraceId = -1;
    public int adSwitch = -1;
    /**
     * AdFrequencyConfig.applyAbBean takes installTimeLong, splitTime, triggerTime and showTime as
     * the install time, interval time, trigger count and show count, so triggerTime and showTime
     * are used as counts.
     */
    public int installTimeLong = -1;
    public int triggerTime = -1;
    public int delayLimitShowTime = -1;
    public int showTime = -1;
    public int resultChoice = 2;
    public int admobChoice = 2;
    public int clickChoice = 2;
    public int splitTime = -1;
    public int showTimeLong = -1;
    public int cacheSwitch = -1;
    public int adPriority = -1;
    public int adPercent = -1;
    public int nativeClickRatio = -1;
    public int nativeChoice = -1;
    public int gdtNativeClickRatio = -1;
    public int gdtNativeChoice = -1;


    public double randomTime = 0.0;    //随机时间
    public int firstShow = -1;
    public int secondShow = -1;
    public int thirdShow = -1;
    public int reserved = -1;
    public int noFBVideoTime = -1;//(没有Facebook广告时的超时时间)
    public int noVideoTime = -1;//(没有视频广告时的超时时间)

    public JSONObject json;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            json = jsonObject;
            // optInt converts numeric strings and truncates decimals. A missing or non-numeric
            // value yields the fallback, so bad data becomes -1 rather than an error.
            moduleId = jsonObject.optInt("module_id".trim(), -1);
            configureId = jsonObject.optInt("configure_id".trim(), -1);
            userTraceId = jsonObject.optInt("user_trace_id".trim(), -1);
            adSwitch = jsonObject.optInt("ad_switch".trim(), -1);
            installTimeLong = jsonObject.optInt("install_time_long".trim(), -1);
            triggerTime = jsonObject.optInt("trigger_time".trim(), -1);
            delayLimitShowTime = jsonObject.optInt("delay_limit_show_time".trim(), -1);
            showTime = jsonObject.optInt("show_time".trim(), -1);
            resultChoice = jsonObject.optInt("result_choice".trim(), 2);
            admobChoice = jsonObject.optInt("admob_choice".trim(), 2);
            // A missing click_choice parses to 1, whereas the other two choice fields fall back to
            // 2, which is also this field's value before parsing.
            clickChoice = jsonObject.optInt("click_choice", 1);
            splitTime = jsonObject.optInt("split_time".trim(), -1);
            showTimeLong = jsonObject.optInt("show_time_long".trim(), -1);
            firstShow = jsonObject.optInt("first_show".trim(), -1);
            secondShow = jsonObject.optInt("second_show".trim(), -1);
            thirdShow = jsonObject.optInt("third_show".trim(), -1);
            cacheSwitch = jsonObject.optInt("cache_switch".trim(), -1);

            noFBVideoTime = jsonObject.optInt("noFBVideo_Time", -1); //(没有Facebook广告时的超时时间)
            noVideoTime = jsonObject.optInt("noVideo_Time", -1); //(没有视频广告时的超时时间)

            adPriority = jsonObject.optInt("ad_priority", -1);
            adPercent = jsonObject.optInt("ad_percent", -1);
            nativeClickRatio = jsonObject.optInt("native_click_ratio", -1);
            nativeChoice = jsonObject.optInt("native_choice", -1);
            gdtNativeClickRatio = jsonObject.optInt("gdt_native_click_ratio", -1);
            gdtNativeChoice = jsonObject.optInt("gdt_native_choice", -1);
            // optDouble keeps a fractional value such as 1.5, while every other field goes through
            // optInt.
            randomTime = jsonObject.optDouble("random_time", 0.0);
        }
    }

    @Override
    public String toString() {
        // Builds a debug line whose labels differ from some field names; for example, triggerTime
        // prints as triggleCount and splitTime as intervalTime. The show fields, randomTime,
        // nativeChoice and the gdt fields are not printed.
        StringBuilder sb = new StringBuilder();
        sb.append("moduleId==" + moduleId);
        sb.append("---configureId==" + configureId);
        sb.append("---userTraceId==" + userTraceId);
        sb.append("--adSwitch==" + adSwitch);
        sb.append("--installTime==" + installTimeLong);
        sb.append("--triggleCount==" + triggerTime);
        sb.append("--delayLimitShowTime==" + delayLimitShowTime);
        sb.append("--showCount==" + showTime);
        sb.append("--resultChoice==" + resultChoice);
        sb.append("--admobChoice==" + admobChoice);
        sb.append("--csjClickChoice==" + clickChoice);
        sb.append("--intervalTime==" + splitTime);
        sb.append("--showTimeLong==" + showTimeLong);
        sb.append("--cacheSwitch==" + cacheSwitch);

        sb.append("--noFBVideoTryTime==" + noFBVideoTime);
        sb.append("--noVideoTime==" + noVideoTime);
        sb.append("--mAdPriority==" + adPriority);
        sb.append("--mAdPercent==" + adPercent);
        sb.append("--mSiClickRatio==" + nativeClickRatio);
        return sb.toString();
    }

}
