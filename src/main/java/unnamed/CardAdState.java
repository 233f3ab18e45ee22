package unnamed;

/**
 * The ad a GridAdHolder holds.
 */
public interface CardAdState {
    void release();
}
