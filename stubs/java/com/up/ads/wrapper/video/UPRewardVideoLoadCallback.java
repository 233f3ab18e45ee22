/*
 * Stand-in for UPLTV's reward video load callback (UPLTV is not rebuilt here).
 */
package com.up.ads.wrapper.video;

public interface UPRewardVideoLoadCallback {
    void onLoadSuccessed(String msg);

    void onLoadFailed(String msg);
}
