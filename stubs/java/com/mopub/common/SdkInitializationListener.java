/*
 * Stand-in for MoPub's SDK start-up callback (the MoPub SDK is not rebuilt here).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
