package com.st.ad.adSdk.viewLifecycle;

import unnamed.AdResult;

/**
 * Told how a reward video shown by AdManager.showAd ended: the network's reward (skipped when the
 * video was not watched to the end), then its close.
 */
public interface RewardCallback {
    void onReward(AdResult result, boolean skipped);

    void onClosed();
}
