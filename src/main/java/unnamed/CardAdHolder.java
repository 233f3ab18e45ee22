/*
 * Holds an OfferAdState as ad type 178. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class CardAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public CardAdHolder() {
        adType = 178;
    }

    public OfferAdState getCurrentAd() {
        return adObject == null ? null : (OfferAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
