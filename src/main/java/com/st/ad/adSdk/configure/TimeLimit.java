/*
 * A time limit where -1 means unset. load reads it from JSON, and setTime changes it only when
 * AdConfigManager.isSet accepts the current value.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

public class TimeLimit {
    /**
     * -1 means no limit configured locally.
     */
    public int time = -1;

    public void load(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A null object keeps the current time, but an object without "time" resets it to -1.
        time = jsonObject.optInt("time", -1);
    }

    public static TimeLimit create() {
        return new TimeLimit();
    }

    /**
     * Only overrides a time already configured, and ignores -1.
     */
    public void setTime(int time) {
        if (isSettable()) {
            if (time != -1) {
                this.time = time;
            }
        }
    }

    public boolean isSettable() {
        return AdConfigManager.isSet(time);
    }

    @Override
    public String toString() {
        return "time:" + time;
    }
}
