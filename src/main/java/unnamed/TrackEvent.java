/*
 * A statistics event made of an app id, a name and a properties object. The properties object
 * starts empty and is filled by subclasses.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A statistics event as delivered: app id, name and properties.
 */
public class TrackEvent {

    protected final int appId;
    protected final String name;
    protected final JSONObject properties = new JSONObject();

    public TrackEvent(int appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live object, so any changes a caller makes appear in the event.
     */
    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return appId + " " + name + " " + properties;
    }
}
