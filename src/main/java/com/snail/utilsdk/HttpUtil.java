package com.snail.utilsdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pieces of the libraries' form posts: the "basic" block that names the app and user, the headers
 * and the body.
 */
public class HttpUtil {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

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

    /**
     * The body's length goes in a header so the server can check it; encrypted says whether the
     * body is CryptoUtil text.
     */
    public static Headers buildHeaders(String body, boolean encrypted) {
        return new Headers.Builder()
                .add("Content-Type", "application/x-www-form-urlencoded")
                .add("X-Body-Length", String.valueOf(body == null ? 0 : body.length()))
                .add("X-Encrypted", encrypted ? "1" : "0")
                .build();
    }

    public static RequestBody buildBody(String body) {
        return RequestBody.create(body, FORM);
    }
}
