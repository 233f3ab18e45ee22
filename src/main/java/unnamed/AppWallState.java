package unnamed;

/**
 * The ad a TimerAdHolder holds.
 */
public interface AppWallState {
    void release();
}
