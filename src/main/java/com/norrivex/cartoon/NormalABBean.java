/*
 * Holds A/B configuration parsed from JSON and exposes lucky_gold_switch, which is 2 until a parse
 * supplies it.
 */
package com.norrivex.cartoon;

import org.json.JSONObject;

import unnamed.JsonParsable;

public class NormalABBean implements JsonParsable<NormalABBean> {

    @Override
    public void parseJson(JSONObject config) {
        this.config = config;
        if (this.config != null) {
            // optInt falls back to the current value, so a later parse that lacks the key keeps
            // the earlier value.
            this.luckyGoldSwitch = this.config.optInt("lucky_gold_switch", this.luckyGoldSwitch);
        }
    }

    private JSONObject config;
    private int luckyGoldSwitch = 2;
    public int getLuckyGoldSwitch() {
        return luckyGoldSwitch;
    }

}
