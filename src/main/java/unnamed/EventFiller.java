package unnamed;

/**
 * Hears the delivered statistics events it accepts.
 */
public interface EventFiller {
    boolean accept(int appId, String event);

    void onEvent(TrackEvent event);
}
