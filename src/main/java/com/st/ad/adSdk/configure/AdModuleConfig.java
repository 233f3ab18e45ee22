/*
 * Holds one ad position read from a JSON object by load. load fills each field, using defaults for
 * missing keys, and hands the same object to the frequency limits. applyAbBean passes server
 * values on to those limits only. describe and toString give log text.
 */
package com.st.ad.adSdk.configure;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad position of the config file's "configures": its A/B server id, style, unit ids and
 * frequency limits.
 */
public class AdModuleConfig {
    /**
     * -1 marks a position that was never loaded or whose key was missing.
     */
    public int id = -1;
    public int abId = -1;
    public String style;
    public String[] adIds = new String[0];
    /**
     * Position whose ads the back-from-background dialog shows.
     */
    public int adUnits;
    public int adWidth;
    public int adHeight;
    public AdFrequencyConfig frequency = AdFrequencyConfig.create();

    public void load(JSONObject jsonObject) {
        id = jsonObject.optInt("id", -1);
        abId = jsonObject.optInt("serverId", -1);
        style = jsonObject.optString("style");
        JSONArray ids = jsonObject.optJSONArray("adIds");
        // Without an adIds array the previous array is kept, which is empty for a fresh object.
        if (ids != null) {
            adIds = new String[ids.length()];
            for (int i = 0; i < adIds.length; i++) {
                adIds[i] = ids.optString(i);
            }
        }
        // With no adUnits key the position points at itself, so id 7 gives adUnits 7.
        adUnits = jsonObject.optInt("adUnits", id);
        adWidth = jsonObject.optInt("adWidth");
        adHeight = jsonObject.optInt("adHeight");
        frequency.load(jsonObject);
    }

    public void applyAbBean(AdAbBean bean) {
        frequency.applyAbBean(bean);
    }

    public String describe() {
        return "position==" + id + "--abId==" + abId + frequency.toString();
    }

    @Override
    public String toString() {
        return "--id==" + id + "--abId==" + abId + "--style==" + style + "--adIds==" + Arrays.toString(adIds)
                + frequency.toString();
    }
}
