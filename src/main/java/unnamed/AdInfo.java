package unnamed;

/**
 * What a listener is told about the ad of an event: its slot (position), unit id and style name.
 */
public class AdInfo {
    public final int slot;
    public final String unitId;
    public final String style;

    public AdInfo(int slot, AdData data) {
        this.slot = slot;
        this.unitId = data == null ? null : data.getUnitId();
        this.style = data == null ? null : data.getStyle().getName();
    }

    @Override
    public String toString() {
        return "AdInfo{slot=" + slot + ", unitId=" + unitId + ", style=" + style + "}";
    }
}
