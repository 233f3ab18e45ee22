/*
 * Groups an ad module's frequency limits. They are read from local JSON by load and then may be
 * overridden by an A/B bean through applyAbBean, so for the count limits load must run first for
 * an override to have any effect.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

public class AdFrequencyConfig {
    public TimeLimit installTime;       //安装时间
    public TimeLimit intervalTime;
    public int intervalCount = -1;
    public CountLimit triggerCount;        //触发次数
    public CountLimit showCount;        ///展示次数

    public static AdFrequencyConfig create(){
        return new AdFrequencyConfig();
    }

    public AdFrequencyConfig() {
        installTime = TimeLimit.create();
        intervalTime = TimeLimit.create();
        intervalCount = -1;
        triggerCount = CountLimit.create();
        showCount = CountLimit.create();
    }

    /**
     * Only limits that are already set are overridden, and counts only by a value other than -1. A
     * local showCount of 5 becomes 3 when showTime is 3 and stays 5 when showTime is -1, while a
     * local -1 ignores the bean. bean must be non-null, and intervalCount is never overridden.
     */
    public void applyAbBean(AdAbBean bean) {
        if (installTime.isSettable()) {
            installTime.setTime(bean.installTimeLong);
        }
        if (intervalTime.isSettable()) {
            intervalTime.setTime(bean.splitTime);
        }
        if (triggerCount.isSettable()) {
            triggerCount.setCount(bean.triggerTime);
        }
        if (showCount.isSettable()) {
            showCount.setCount(bean.showTime);
        }
    }

    public void load(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing nested object passes null to that limit's load, and CountLimit then keeps its
        // defaults. The trigger count is read from the key triggleCount.
        intervalCount = jsonObject.optInt("intervalCount".trim(), -1);
        JSONObject jsonObj = jsonObject.optJSONObject("installTime");
        installTime.load(jsonObj);
        jsonObj = jsonObject.optJSONObject("intervalTime");
        intervalTime.load(jsonObj);
        jsonObj = jsonObject.optJSONObject("triggleCount");
        triggerCount.load(jsonObj);
        jsonObj = jsonObject.optJSONObject("showCount");
        showCount.load(jsonObj);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("--installTime==" + installTime.toString());
        sb.append("--intervalTime==" + intervalTime.toString());
        sb.append("--triggleCount==" + triggerCount.toString());
        sb.append("--showCount==" + showCount.toString());
        sb.append("--intervalCount==" + intervalCount);
        return sb.toString();
    }
}
