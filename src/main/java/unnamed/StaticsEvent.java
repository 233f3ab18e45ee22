package unnamed;

import com.snail.statics.SnailStaticsAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event being built: put/addProperty chain its properties, send() or track() delivers it. A null
 * value is kept as JSON null.
 */
public class StaticsEvent extends TrackEvent {

    public StaticsEvent(int appId, String name) {
        super(appId, name);
    }

    public StaticsEvent put(String key, Object value) {
        try {
            properties.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public StaticsEvent addProperty(String key, Object value) {
        return put(key, value);
    }

    public void send() {
        SnailStaticsAPI.sharedInstance().deliver(this);
    }

    public void track() {
        send();
    }
}
