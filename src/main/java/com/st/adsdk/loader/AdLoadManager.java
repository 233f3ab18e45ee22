package com.st.adsdk.loader;

import com.st.adsdk.AdContext;

import unnamed.AdLoadResult;
import unnamed.AdReward;

public class AdLoadManager {

    /**
     * What a loader reports to: exactly one onResult per loadAd (null when nothing loaded), then
     * the shown, clicked, closed and rewarded events of the ads it delivered.
     */
    public interface AdCallback {
        AdContext getContext();

        void onResult(AdLoadResult result);

        void onShown(Object adView);

        void onClicked(Object adView);

        void onClosed(Object adView);

        void onRewarded(Object adView, AdReward reward);
    }
}
