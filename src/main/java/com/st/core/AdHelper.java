package com.st.core;

import android.content.Intent;

import unnamed.ProxyManager;

public class AdHelper {

    /**
     * An activity started from the application context goes through the launcher activity as a
     * proxy (ProxyManager), which starts it from the foreground.
     */
    public static Intent processIntent(Intent intent) {
        return ProxyManager.getInstance().wrap(intent);
    }
}
