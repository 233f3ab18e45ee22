/*
 * Stand-in for Mintegral's banner listener (the SDK is not rebuilt here).
 */
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();

    void onLeaveApp();
}
