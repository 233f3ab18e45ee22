package com.norrivex.cartoon;

import org.json.JSONObject;

import unnamed.ABBean;

public class NormalABBean implements ABBean {

    @Override
    public void parseConfig(JSONObject config) {
        this.config = config;
        if (this.config != null) {
            // A null config or missing key keeps the current value, which starts at 2.
            this.luckyGoldSwitch = this.config.optInt("lucky_gold_switch", this.luckyGoldSwitch);
        }
    }

    private JSONObject config;
    private int luckyGoldSwitch = 2;
    public int getLuckyGoldSwitch() {
        return luckyGoldSwitch;
    }

}
