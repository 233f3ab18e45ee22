package unnamed;

/**
 * The ad a PopupAdHolder holds.
 */
public interface BannerAdState {
    boolean show();
}
