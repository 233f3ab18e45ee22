package unnamed;

/**
 * The ad a TabAdHolder holds.
 */
public interface TimerAdState {
    boolean show();

    boolean tryShow();
}
