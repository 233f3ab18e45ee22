/*
 * Keeps boolean flags in the libraries' shared preference file through one cached instance.
 * getInstance rebuilds it whenever it is called with a different application context. Reads and
 * writes go through its PreferencesStore.
 */
package com.snail.utilsdk;

import android.content.Context;

/**
 * Flags kept in the libraries' shared preference store.
 */
public class SpUtil {

    private static SpUtil instance;

    private final Context context;
    private final PreferencesStore store;

    private SpUtil(Context context) {
        this.context = context;
        this.store = PreferencesHelper.of(context);
    }

    /**
     * One instance per application context.
     */
    public static synchronized SpUtil getInstance(Context context) {
        // Keeping the application context means a passed-in activity is not held by the static
        // instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new SpUtil(appContext);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        store.put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.get(key, defValue);
    }
}
