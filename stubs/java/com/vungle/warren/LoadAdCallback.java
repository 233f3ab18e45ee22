/*
 * Stand-in for Vungle's load callback (Vungle is not rebuilt here).
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
