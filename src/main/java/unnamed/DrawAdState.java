package unnamed;

/**
 * The ad a BannerAdHolder holds.
 */
public interface DrawAdState {
    boolean show();
}
