package unnamed;

import com.st.adsdk.AdStyle;

/**
 * What one loader request asks for: the module it serves, the ad style and the unit ids, tried in order.
 */
public class AdConfig {
    private final int moduleId;
    private final AdStyle style;
    private final String[] adIds;

    public AdConfig(int moduleId, AdStyle style, String[] adIds) {
        this.moduleId = moduleId;
        this.style = style;
        this.adIds = adIds;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String[] getAdIds() {
        return adIds;
    }

    public AdStyle getStyle() {
        return style;
    }

    public AdStyle getAdStyle() {
        return getStyle();
    }
}
