/*
 * Parses a JSON object with a "server_id" number and a "configures" array into a list holding one
 * ConfigEntry for each object element of the array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigListParser implements JsonParsable {

    /**
     * Stays null when the array is missing or empty, so callers of getConfigs must handle null.
     */
    private ArrayList<ConfigEntry> configs;
    private JSONObject json;
    private int serverId;

    public ArrayList<ConfigEntry> getConfigs() {
        return configs;
    }


    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;
            // optInt yields 0 when "server_id" is missing or not a number.
            serverId = json.optInt("server_id");
            JSONArray array = json.optJSONArray("configures");
            if (array != null) {
                int length = array.length();
                if (length == 0) return;
                // The list is created once, so calling parseJson again appends to the entries
                // already there.
                if (configs == null) {
                    configs = new ArrayList<>();
                }

                for (int i = 0; i < length; i++) {
                    JSONObject configureJson = array.optJSONObject(i);
                    // Elements that are not JSON objects are skipped without error.
                    if (configureJson != null) {
                        configs.add(ConfigEntry.fromJson(configureJson));
                    }
                }
            }
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
