/*
 * Parses the local ad setup, made of network ids and per-module configs, and keeps each module in
 * step with its A/B configuration. load fills the module map and at once applies whatever A/B data
 * the ab manager returns. It then posts a message so each module's A/B config is requested on the
 * main thread. Each result callback posts another message that reapplies A/B data to all modules.
 */
package com.st.ad.adSdk.configure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.snail.utilsdk.LogUtils;
import com.st.basesdk.BaseSdk;

import unnamed.AdCallbacks;

/**
 * 远程配置管理器
 */
public class AdConfigManager implements AdCallbacks.ResultListener {
    public String mopubUnityId;
    public String mtgId;
    public String mtgKey;

    public String unityGameId;
    public String vungleId;
    public String csjId;

    /**
     * The map is keyed by module id and created on the first load with a non-empty list. Later
     * loads merge into it: modules missing from a new list remain, and a repeated id replaces the
     * earlier entry.
     */
    private HashMap<Integer, AdModuleConfig> configures;

    /**
     * What 100 reapplies A/B configs, 200 requests them, and both messages run on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    applyAbConfigs();
                    break;
                case 200:
                    requestRemoteConfig();
                    break;
            }
        }
    };

    public static AdConfigManager create(){
        return new AdConfigManager();
    }

    /**
     * -1 is the shared "not set" value of the config beans.
     */
    public static boolean isSet(int value) {
        return value != -1;
    }

    public void load(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing id strings become empty strings rather than null.
            mopubUnityId = jsonObject.optString("mopubUnityId".trim(), "");
            mtgId = jsonObject.optString("mtgID", "");
            mtgKey = jsonObject.optString("mtgKey", "");

            unityGameId = jsonObject.optString("unityGameID", "");
            vungleId = jsonObject.optString("vungleID", "");
            csjId = jsonObject.optString("csjID", "");
            JSONArray list = jsonObject.optJSONArray("configures");
            if (list != null) {
                int length = list.length();
                // An absent or empty list leaves the map and the A/B state untouched, and no
                // request is posted.
                if (length > 0) {
                    if (configures == null) {
                        configures = new HashMap<>(length);
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = list.optJSONObject(i);
                        if (jsonObj != null) {
                            AdModuleConfig config = new AdModuleConfig();
                            config.load(jsonObj);
                            configures.put(config.id, config);
                        }
                    }
                    // The first apply runs on the caller's thread, before any request is made,
                    // using whatever getConfig returns at that moment.
                    applyAbConfigs();
                    handler.sendEmptyMessage(200);
                }
            }
        }
    }

    private void requestRemoteConfig() {
        for (Integer key : configures.keySet()) {
            AdModuleConfig config = configures.get(key);
            // This manager is passed as the listener, so replies to these requests come back
            // through onResult.
            BaseSdk.getInstance().getAbManager().requestConfig(config.abId, this, false);
        }
    }

    private void applyAbConfigs() {
        for (Integer key : configures.keySet()) {
            AdModuleConfig config = configures.get(key);
            // A null bean leaves the module's current values as they are.
            AdAbBean adConfigBean = BaseSdk.getInstance().getAbManager().getConfig(config.abId, AdAbBean.class);
            if (adConfigBean != null) {
                config.applyAbBean(adConfigBean);
            }
            if (LogUtils.isDebug()) {
                LogUtils.d("AdModule", "配置更新ab后，：" + config.describe());
            }
        }
    }



    @Override
    public String toString() {
        // Returns "empty-data" until a load has filled the map.
        if (configures == null || configures.isEmpty()) {
            return "empty-data";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("---mopubUnityId==" + mopubUnityId);
        for (Integer key : configures.keySet()) {
            AdModuleConfig config = configures.get(key);
            sb.append(config.toString());
        }
        return sb.toString();
    }

    @Override
    public void onResult(int id, boolean fromCache) {
        // Removing a pending 100 first merges results that arrive before the handler runs into one
        // reapply. The id and fromCache are ignored, so any result refreshes every module.
        handler.removeMessages(100);
        handler.sendEmptyMessage(100);
    }

    public HashMap<Integer, AdModuleConfig> getConfigures() {
        return configures;
    }
}
