package unnamed;

/**
 * An ad slot: the position an AdManager call names.
 */
public class AdSlot {
    public final int id;

    public AdSlot(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AdSlot{id=" + id + "}";
    }
}
