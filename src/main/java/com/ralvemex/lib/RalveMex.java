/*
 * Small utilities bound to the activity given to init: a toast shown on the UI thread, a random
 * alphanumeric string and a check for a mobile or Wi-Fi connection; showToast and getNetworkState
 * need init first.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class RalveMex {

    private static Activity m_activity;

    public static void init(final Activity activity) {
        m_activity = activity;
    }

    public static void showToast(final String content) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getRandomString(final int length) {
        String result = "";
        String seeds = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (result.length() < length) {
            // Math.random() is below 1, so the index lies in 0..61 of the 62 seeds; a length of 0
            // or less skips the loop and returns an empty string.
            result += seeds.charAt((int) (Math.random() * seeds.length()));
        }
        return result;
    }

    public static boolean getNetworkState() {
        boolean ret = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if(info != null && info.isAvailable()) {
                // Only the mobile and Wi-Fi types yield true; an available connection of any other
                // type, such as Ethernet, leaves the result false.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_WIFI:
                        ret = true;
                        break;
                }
            }
        }
        return ret;
    }

    public static boolean isGoogleServiceAvailable() {
        return false;
    }

}
