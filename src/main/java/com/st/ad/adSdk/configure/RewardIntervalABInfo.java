/*
 * Parses interval values from an A/B JSON object and exposes the split time in milliseconds.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

import unnamed.JsonParsable;

public class RewardIntervalABInfo implements JsonParsable<RewardIntervalABInfo> {
    /**
     * The two defaults must stay declared above the fields that copy them, because Java runs field
     * initializers in order. If they were moved below, intervalTime would start at 0.
     */
    private int defaultValue = -1;
    private int defaultSplitTime = 90;

    private int intervalTime = defaultSplitTime;
    private int reqInterval = defaultValue;
    private int userTraceId = defaultValue;
    private int configureId = defaultValue;
    private JSONObject json;

    /**
     * split_time is taken as seconds: the default 90 gives 90000 ms, and a parsed -1 gives -1000.
     */
    public long getIntervalMillis() {
        return intervalTime * 1000L;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            json = jsonObject;
            intervalTime = jsonObject.optInt("split_time", defaultSplitTime);
            reqInterval= jsonObject.optInt("req_interval", defaultValue);
            userTraceId = jsonObject.optInt("user_trace_id", defaultValue);
            configureId = jsonObject.optInt("configure_id", defaultValue);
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
