/*
 * Wraps one SharedPreferences file with get and put overloads chosen by the value's type. The
 * default's type picks the getter, so get(key, 0) reads an int and get(key, 0L) reads a long.
 */
package com.snail.utilsdk;

import android.content.SharedPreferences;

/**
 * Typed reads and writes of one SharedPreferences file. Every write is committed at once.
 */
public class PreferencesStore {

    private final SharedPreferences prefs;

    PreferencesStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * SharedPreferences throws ClassCastException when a key is read with a getter of another type
     * than it was stored with.
     */
    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, int value) {
        // commit writes on the calling thread before returning, and its success result is dropped.
        prefs.edit().putInt(key, value).commit();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void save(String key, int value) {
        put(key, value);
    }
}
