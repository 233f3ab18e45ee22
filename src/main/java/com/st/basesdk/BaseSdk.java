package com.st.basesdk;

import android.content.Context;

import unnamed.AdController;
import unnamed.AdViewController;
import unnamed.AppInfoProvider;
import unnamed.DefaultAdController;
import unnamed.DefaultAdViewController;
import unnamed.DefaultAppInfoProvider;
import unnamed.DefaultTimeSource;
import unnamed.TimeSource;

/**
 * Entry of the base sdk: the app's identity, the A/B manager, the status info and the default
 * controllers. The program calls init once in the main process.
 */
public class BaseSdk {
    private static BaseSdk instance;

    private final TimeSource timeHelper = new DefaultTimeSource();
    private final AdController adController = new DefaultAdController();
    private final AdViewController adPlugin = new DefaultAdViewController();
    private final AbTestManager abManager = new AbTestManager();
    private AppInfoProvider appInfoProvider;
    private StatusInfo statusInfo;

    public static synchronized BaseSdk getInstance() {
        if (instance == null) {
            instance = new BaseSdk();
        }
        return instance;
    }

    /**
     * Reads the app's identity, then asks the config server for every server id of the config file.
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        statusInfo = new StatusInfo(appContext);
        appInfoProvider = new DefaultAppInfoProvider(appContext, statusInfo);
        abManager.init(appContext);
    }

    public TimeSource getTimeHelper() {
        return timeHelper;
    }

    public AdController getAdController() {
        return adController;
    }

    public AdViewController getAdPlugin() {
        return adPlugin;
    }

    public AbTestManager getAbManager() {
        return abManager;
    }

    public AbTestManager getAbTest() {
        return abManager;
    }

    public AppInfoProvider getBaseInfo() {
        return appInfoProvider;
    }

    public AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }
}
