package unnamed;

/**
 * The ad a SplashAdHolder holds.
 */
public interface NativeAdState {
}
