package unnamed;

/**
 * A request to one named ad network.
 */
public class AdSource extends AdRequest {
    public final String name;

    public AdSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
