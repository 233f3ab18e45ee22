package com.snail.utilsdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same request pieces as HttpUtil, under the name some libraries use; its "basic" block takes
 * the app's identity from the caller.
 */
public class RequestUtil extends HttpUtil {

    public static JSONObject buildBasicInfo(Context context, int channelId, String productId, String appId,
                                            String appKey, String channel, String userId) throws JSONException {
        JSONObject basic = new JSONObject();
        basic.put("pkg", context.getPackageName());
        basic.put("channel_id", channelId);
        basic.put("product_id", productId);
        basic.put("app_id", appId);
        basic.put("app_key", appKey);
        basic.put("channel", channel);
        basic.put("user_id", userId);
        basic.put("os_version", Build.VERSION.SDK_INT);
        basic.put("lang", Locale.getDefault().toString());
        return basic;
    }
}
