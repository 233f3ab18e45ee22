package com.snail.utilsdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Device ids sent with the tracking requests. Each is "" where the system does not offer it.
 */
public class DeviceUtil {

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? "" : StringUtil.valueOf(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return StringUtil.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The OAID comes from the device makers' identifier SDK, which this app does not hold: "".
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * The Google advertising id comes from Google Play services, which this app does not hold: "".
     */
    public static String getGoogleAdId(Context context) {
        return "";
    }
}
