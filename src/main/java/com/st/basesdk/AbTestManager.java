/*
 * Fetches per-server-id configs through a ConfigListRequester and gives the results back in two
 * ways: through listeners waiting on an id, and through lookup by id. init reads the ids from the
 * app's config json, publishes them in AppConfig.ids and asks for all of them with force set.
 * requestConfig later queues a listener per id and asks again. The requester reports back through
 * onSuccess or onError, and both end by calling, then dropping, every listener queued for the
 * requested ids. init has to run first, since it creates the requester and sets the context that
 * the prefs lookups use.
 */
package com.st.basesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.PreferencesHelper;
import com.snail.utilsdk.PreferencesStore;

import unnamed.AdCallbacks;
import unnamed.AppConfig;
import unnamed.ConfigCallback;
import unnamed.ConfigEntry;
import unnamed.ConfigListParser;
import unnamed.ConfigListRequester;
import unnamed.ErrorReporter;
import unnamed.JsonParsable;
import unnamed.ServerIdCollector;

/**
 * A/B configs by server id: asks the config server for them, keeps each answer (in memory and in
 * prefs, so a later start has it) and tells the listeners waiting on an id.
 */
public class AbTestManager implements ConfigCallback {
    private static final String CONFIG_URL = "https://api.adconfig.example/ad/management/get_configures_list/v4";

    /**
     * Set once by init; while it is null, getConfig does not look in prefs.
     */
    private Context context;
    private ConfigListRequester requester;
    /**
     * Parsed entry per server id, filled by onSuccess and by getConfig when it loads a saved copy.
     */
    private final Map<Integer, ConfigEntry> configs = new ConcurrentHashMap<>();
    // Ids the server answered in this run; a request that is not forced is answered from them
    private final Set<Integer> answered = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * A plain HashMap, so every access is inside synchronized (listeners); each id's list lives
     * until the next answer or error for that id removes it.
     */
    private final Map<Integer, List<AdCallbacks.ResultListener>> listeners = new HashMap<>();

    void init(Context context) {
        this.context = context;
        requester = new ConfigListRequester(context, this);
        // The ArrayList<Integer> is unboxed into an int[] because both AppConfig.ids and the
        // requester take primitive arrays.
        ArrayList<Integer> serverIds = ServerIdCollector.parse(AppInfoUtil.getConfigJson(context)).serverIds;
        int[] ids = new int[serverIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = serverIds.get(i);
        }
        // Published before the request goes out, so AppConfig.ids holds the full id list as soon
        // as init returns.
        AppConfig.ids = ids;
        request(ids, true);
    }

    /**
     * If the request is not forced and the id was already answered in this run, the listener is
     * called at once with true and nothing is sent; otherwise the listener is queued and a request
     * for this id alone goes out. A null listener still triggers the request. Because only
     * onSuccess fills answered, an id known only from prefs after a restart is still requested.
     */
    public void requestConfig(int id, AdCallbacks.ResultListener listener, boolean force) {
        if (!force && answered.contains(id)) {
            if (listener != null) {
                listener.onResult(id, true);
            }
            return;
        }
        // The listener is queued before the request is sent, so a callback that comes back during
        // request still finds it.
        if (listener != null) {
            synchronized (listeners) {
                List<AdCallbacks.ResultListener> list = listeners.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(id, list);
                }
                list.add(listener);
            }
        }
        // Listeners queued for one id before its answer all get that first answer, though each
        // call still sends its own request.
        request(new int[]{id}, force);
    }

    private void request(int[] ids, boolean force) {
        // The setting adconfig.url points the first attempt at another server (the retries keep theirs)
        requester.requestConfigs(ids, System.getProperty("adconfig.url", CONFIG_URL), force);
    }

    /**
     * The first configure of the server id parsed as clazz, or null while none has arrived.
     */
    public <T extends JsonParsable> T getConfig(int id, Class<T> clazz) {
        // The in-memory map is checked first; on a miss, the JSON saved under the id's string key
        // is parsed, and a copy that parses is cached so prefs are not read again for that id.
        ConfigEntry entry = configs.get(id);
        if (entry == null && context != null) {
            String saved = prefs().get(String.valueOf(id), (String) null);
            if (saved != null) {
                try {
                    // A saved copy that is not valid JSON is logged and treated as absent, so the
                    // method returns null.
                    entry = parse(new JSONObject(saved));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (entry != null) {
                configs.put(id, entry);
            }
        }
        return entry == null ? null : entry.getModule(clazz);
    }

    public <T extends JsonParsable> T getBean(int id, Class<T> clazz) {
        return getConfig(id, clazz);
    }

    /**
     * The answer is an array of {server_id, configures}, one per id the server knows.
     */
    @Override
    public void onSuccess(String response, int[] ids, boolean checkFlag) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                ConfigEntry entry = parse(obj);
                // Items that parse turns into null are skipped: nothing is stored and the id is
                // not marked answered.
                if (entry != null) {
                    // An item without server_id is filed under 0, the optInt default.
                    int id = obj.optInt("server_id");
                    configs.put(id, entry);
                    answered.add(id);
                    // The whole item, server_id included, is saved, so after a restart getConfig
                    // can rebuild the same entry with parse.
                    prefs().put(String.valueOf(id), obj.toString());
                }
            }
        } catch (JSONException e) {
            // A response that is not a JSON array stops the loop; items stored before that point
            // stay stored.
            LogUtil.error("ABTest", "bad answer: ", response);
        }
        // The listeners for every requested id are called with false, also for ids the answer left
        // out and after a bad response.
        notifyListeners(ids, false);
    }

    @Override
    public void onError(String error, int[] ids, boolean checkFlag, String state) {
        // The ids are joined with commas for the report, e.g. {3, 7, 12} gives "3,7,12".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            builder.append(i == 0 ? "" : ",").append(ids[i]);
        }
        ErrorReporter.report(error, builder.toString(), state);
        // Here the flag is true, the same value requestConfig passes for an id that was already
        // answered.
        notifyListeners(ids, true);
    }

    /**
     * Uses a fresh parser on each call and keeps only the first config it returns; gives null when
     * getConfigs returns null.
     */
    private ConfigEntry parse(JSONObject obj) {
        ConfigListParser parser = new ConfigListParser();
        parser.parseJson(obj);
        return parser.getConfigs() == null ? null : parser.getConfigs().get(0);
    }

    private void notifyListeners(int[] ids, boolean fromCache) {
        for (int id : ids) {
            List<AdCallbacks.ResultListener> list;
            synchronized (listeners) {
                // The list is removed under the lock, but the listeners run after the lock is
                // released, so a listener that calls requestConfig again is queued for the next
                // answer rather than this one.
                list = listeners.remove(id);
            }
            if (list != null) {
                for (AdCallbacks.ResultListener listener : list) {
                    listener.onResult(id, fromCache);
                }
            }
        }
    }

    /**
     * Each call looks up the "ab_configs" store with the context that init saved.
     */
    private PreferencesStore prefs() {
        return PreferencesHelper.of("ab_configs", context);
    }
}
