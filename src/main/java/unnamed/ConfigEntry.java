/*
 * Wraps one config JSON object and turns it into a JsonParsable model the first time it is asked
 * for, caching that model and the class used to build it.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigEntry {

    private JsonParsable parsedModule;
    private Class moduleClass;
    private JSONObject json;

    public static ConfigEntry fromJson(JSONObject json) {
        ConfigEntry entry = new ConfigEntry();
        entry.json = json;
        return entry;
    }

    // Parses the entry into the given type once; later calls return the cached instance
    public <T extends JsonParsable> T getModule(Class<T> clazz) {
        // If creating or parsing throws, the cache stays null and the next call tries again;
        // newInstance needs a public no-argument constructor.
        if (parsedModule == null) {
            try {
                JsonParsable parsable = clazz.newInstance();
                parsable.parseJson(json);
                parsedModule = parsable;
                this.moduleClass = clazz;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) parsedModule;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * True only after a successful getModule call with a class of the same name.
     */
    public boolean isModuleClass(Class clazz) {
        return moduleClass != null && moduleClass.getName().equals(clazz.getName());
    }
}
