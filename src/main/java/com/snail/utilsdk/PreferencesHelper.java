/*
 * Opens PreferencesStore wrappers over private SharedPreferences files. The one-argument form uses
 * the libraries' shared file name.
 */
package com.snail.utilsdk;

import android.content.Context;

/**
 * Opens preference stores; of(Context) opens the libraries' shared store.
 */
public class PreferencesHelper {

    private static final String DEFAULT_NAME = "snail_sdk_prefs";

    public static PreferencesStore of(Context context) {
        return of(DEFAULT_NAME, context);
    }

    public static PreferencesStore of(String name, Context context) {
        // Each call makes a new wrapper, but wrappers for the same name read and write the same
        // file.
        return new PreferencesStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
