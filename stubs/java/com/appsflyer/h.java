/*
 * Stand-in for AppsFlyer's in-app event entry (the served AppsFlyer package has no class h): c()
 * gives the one instance, a(...) records an in-app event by logging it (tag AppsFlyer).
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class h {

    private static final h instance = new h();

    public static h c() {
        return instance;
    }

    public void a(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "in-app event " + eventName + " " + eventValues);
    }
}
