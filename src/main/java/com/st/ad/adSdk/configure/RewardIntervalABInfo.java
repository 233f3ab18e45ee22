package com.st.ad.adSdk.configure;

import org.json.JSONObject;

import unnamed.JsonParsable;

public class RewardIntervalABInfo implements JsonParsable<RewardIntervalABInfo> {
    private int defaultValue = -1;
    /**
     * Seconds; getIntervalMillis turns 90 into 90000.
     */
    private int defaultSplitTime = 90;

    private int intervalTime = defaultSplitTime;
    private int reqInterval = defaultValue;
    private int userTraceId = defaultValue;
    private int configureId = defaultValue;
    private JSONObject json;

    public long getIntervalMillis() {
        // The long literal makes the multiplication 64-bit so large values do not overflow int.
        return intervalTime * 1000L;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            json = jsonObject;
            // optInt without a fallback gives 0 for a missing key, replacing the 90 and -1
            // defaults. A missing split_time therefore gives an interval of 0 ms.
            intervalTime = jsonObject.optInt("split_time");
            reqInterval= jsonObject.optInt("req_interval");
            userTraceId = jsonObject.optInt("user_trace_id");
            configureId = jsonObject.optInt("configure_id");
        }
    }

    @Override
    public String toString() {
        return "RewardIntervalABInfo{" +
                " intervalTime=" + intervalTime +
                ", reqInterval=" + reqInterval +
                ", userTraceId=" + userTraceId +
                ", configureId=" + configureId +
                ", json=" + json +
                '}';
    }
}
