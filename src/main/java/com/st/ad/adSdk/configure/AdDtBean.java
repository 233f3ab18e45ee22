/*
 * Parses one JSON flag, fb_adcrl, and keeps the raw object.
 */
package com.st.ad.adSdk.configure;

import org.json.JSONObject;

import unnamed.JsonParsable;

public class AdDtBean implements JsonParsable<AdDtBean> {
    private int fbAdCrl=-1;
    public JSONObject json;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            json = jsonObject;
            fbAdCrl = jsonObject.optInt("fb_adcrl".trim(), -1);
        }
    }

    /**
     * Returns true only for exactly 1; a missing key (-1), 0 or any other number reads as false.
     */
    public boolean isFbAdCrl() {
        return fbAdCrl == 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
}
