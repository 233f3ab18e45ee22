package com.snail.utilsdk;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.st.basesdk.BaseSdk;

import unnamed.AppInfoProvider;

/**
 * Pieces of the libraries' form posts: the "basic" block that names the app and user, the headers
 * and the body.
 */
public class HttpUtil {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * The app's identity (BaseSdk's AppInfoProvider) with the user and the channel the install
     * came from.
     */
    public static JSONObject buildBasicInfo(Context context, int channelId, String userId, String channel,
                                            String subChannel, String campaign, String adGroup) throws JSONException {
        AppInfoProvider app = BaseSdk.getInstance().getAppInfoProvider();
        JSONObject basic = RequestUtil.buildBasicInfo(context, channelId, app.getProductId(), app.getAppId(),
                app.getAppKey(), channel, userId);
        basic.put("sub_channel", subChannel);
        basic.put("campaign", campaign);
        basic.put("ad_group", adGroup);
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
