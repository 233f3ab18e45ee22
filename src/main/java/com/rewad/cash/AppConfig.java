package com.rewad.cash;

import android.app.Application;
import android.content.Context;

/**
 * The cash module's settings from the game, kept in the "CashConfig" preferences.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private Application application;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void setMaxLevel(int level) {
        application.getSharedPreferences("CashConfig", Context.MODE_PRIVATE).edit()
                .putInt("max_level", level).commit();
    }
}
