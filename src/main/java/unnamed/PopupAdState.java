package unnamed;

/**
 * The ad a DrawAdHolder holds.
 */
public interface PopupAdState {
}
