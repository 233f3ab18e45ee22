package unnamed;

import org.json.JSONObject;

public interface JsonParsable {
    void parseJson(JSONObject json);
}
