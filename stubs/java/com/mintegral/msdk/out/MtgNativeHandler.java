/*
 * Stand-in for Mintegral's native handler (the SDK is not rebuilt here). load delivers one campaign
 * of the properties' "unit_id" when non-empty (else fails); show logs the campaign's impression;
 * click stands for the user tapping it. Reports are posted on the main looper.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("empty unit id");
                return;
            }
            listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
        });
    }

    public void show(Campaign campaign) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(0);
            }
        });
    }

    public void click(Campaign campaign) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
