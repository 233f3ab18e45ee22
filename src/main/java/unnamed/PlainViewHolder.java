package unnamed;

/**
 * The ad an OfferWallHolder holds.
 */
public interface PlainViewHolder {
}
