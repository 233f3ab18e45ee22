package unnamed;

/**
 * The ad an ExitAdHolder holds.
 */
public interface InterstitialAdState {
}
