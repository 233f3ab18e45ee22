package com.snail.utilsdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's config file (assets/ad_config.json): ad vendor ids, ad positions, A/B server ids
 * and the app's identity.
 */
public class AppInfoUtil {
    public static final String CONFIG_FILE = "ad_config.json";

    private static JSONObject config;

    /**
     * The config file as JSON, read once; an empty object when it cannot be read.
     */
    public static synchronized JSONObject getConfigJson(Context context) {
        if (config == null) {
            config = readConfig(context);
        }
        return config;
    }

    private static JSONObject readConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtil.error("AppInfoUtil", "config file: ", e.toString());
            return new JSONObject();
        }
    }

    public static int getChannelId(Context context) {
        return getConfigJson(context).optInt("channelId");
    }
}
