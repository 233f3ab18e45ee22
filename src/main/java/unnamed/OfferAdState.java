package unnamed;

/**
 * The ad a CardAdHolder holds.
 */
public interface OfferAdState {
}
