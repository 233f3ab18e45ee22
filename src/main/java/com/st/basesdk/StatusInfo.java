package com.st.basesdk;

import android.content.Context;

import com.snail.utilsdk.PreferencesHelper;

/**
 * The app's show status kept in prefs (minimal form; extended by the channel tracking work).
 */
public class StatusInfo {
    private final Context context;

    public StatusInfo(Context context) {
        this.context = context;
    }

    /**
     * The app's previous show time in milliseconds, 0 before the first.
     */
    public long getShowTime() {
        return PreferencesHelper.of(context).get("show_time", 0L);
    }
}
