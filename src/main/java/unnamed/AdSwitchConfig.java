/*
 * Holds the return-ad switch and the minimum background interval in seconds, parsed from JSON with
 * defaults of on and 15.
 */
package unnamed;

import org.json.JSONObject;

import com.st.core.StringDecoder;

public class AdSwitchConfig implements JsonParsable {
    int enabled;
    int intervalSeconds;
    JSONObject json;

    public static AdSwitchConfig createDefault() {
        AdSwitchConfig config = new AdSwitchConfig();
        config.enabled = 1;
        config.intervalSeconds = 15;
        return config;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;
            // Missing keys fall back to 1 and 15, matching createDefault. A null json leaves the
            // fields untouched, so a fresh instance keeps 0 and is disabled.
            enabled = json.optInt(StringDecoder.decode("").trim(), 1);
            intervalSeconds = json.optInt(StringDecoder.decode("").trim(), 15);
        }
    }

    public boolean isEnabled() {
        // Only exactly 1 counts as on; any other value, 2 included, is off.
        return enabled == 1;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + enabled
                + StringDecoder.decode("") + intervalSeconds;
    }
}
