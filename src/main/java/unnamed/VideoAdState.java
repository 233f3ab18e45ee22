package unnamed;

/**
 * The ad a MixAdHolder holds.
 */
public interface VideoAdState {
    boolean show();
}
