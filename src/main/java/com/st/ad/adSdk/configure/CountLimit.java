/*
 * Holds a count limit where -1 means no limit was configured.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

public class CountLimit {
    public int count = -1;
    public boolean needReset = true;

    public void load(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        count = jsonObject.optInt("count".trim(), -1);
        // The flag is read from the key needRest and is true when that key is absent.
        needReset = jsonObject.optBoolean("needRest".trim(), true);
    }

    public static CountLimit create() {
        return new CountLimit();
    }

    /**
     * Replaces only a count that is already set, and never with -1, so this call cannot turn on an
     * unset limit.
     */
    public void setCount(int count) {
        if (isSettable()) {
            if (count != -1) {
                this.count = count;
            }
        }
    }


    public boolean isSettable() {
        return AdConfigManager.isSet(count);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("count:" + count);
        sb.append("--needReset:" + needReset);
        return sb.toString();
    }

}
