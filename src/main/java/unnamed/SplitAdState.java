package unnamed;

/**
 * The ad a SplitAdHolder holds.
 */
public interface SplitAdState {
    boolean show();

    void release();
}
