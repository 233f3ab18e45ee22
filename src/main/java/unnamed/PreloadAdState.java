package unnamed;

/**
 * The ad a PreloadAdHolder holds.
 */
public interface PreloadAdState {
}
