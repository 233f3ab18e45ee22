/*
 * Stand-in for MoPub's start-up settings (the MoPub SDK is not rebuilt here): the ad unit id the
 * SDK starts with. An empty id cannot build a configuration.
 */
package com.mopub.common;

import android.text.TextUtils;

public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            if (TextUtils.isEmpty(adUnitId)) {
                throw new IllegalArgumentException("MoPub: ad unit id is empty");
            }
            return new SdkConfiguration(adUnitId);
        }
    }
}
