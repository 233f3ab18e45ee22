/*
 * Stand-in for UPLTV's reward video listener (UPLTV is not rebuilt here).
 */
package com.up.ads.wrapper.video;

public interface UPRewardVideoAdListener {
    void onVideoAdReward();

    void onVideoAdDontReward(String msg);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDisplayed();
}
