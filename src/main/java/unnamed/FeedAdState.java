package unnamed;

/**
 * The ad a FeedAdHolder holds.
 */
public interface FeedAdState {
}
