/*
 * Types that fill themselves from a JSONObject; AdController.getConfig returns them.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonParsable<T> {
    void parseJson(JSONObject json);
}
