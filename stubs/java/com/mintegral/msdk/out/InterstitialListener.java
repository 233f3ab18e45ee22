/*
 * Stand-in for Mintegral's interstitial listener (the SDK is not rebuilt here).
 */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String msg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String msg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
