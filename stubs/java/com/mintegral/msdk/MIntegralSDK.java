/*
 * Stand-in for the Mintegral SDK object (the Mintegral SDK is not rebuilt here): it builds the
 * start-up map from the app id and key, and starting logs them.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void initAsync(Map<String, String> map, Context context) {
        Log.i("Mintegral", "initAsync appId=" + map.get("appId") + " appKey=" + map.get("appKey"));
    }
}
