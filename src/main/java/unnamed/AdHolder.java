package unnamed;

/**
 * A loaded network ad as a loader hands it over: show() shows it through its network, release() lets go of it.
 */
public interface AdHolder {
    boolean show();

    void release();
}
