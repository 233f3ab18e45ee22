/*
 * Holds a PlainViewHolder as ad type 2800. getAd returns it or null, and release only runs the
 * base release.
 */
package unnamed;

public class OfferWallHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public OfferWallHolder() {
        adType = 2800;
    }

    public PlainViewHolder getCurrentAd() {
        return adObject == null ? null : (PlainViewHolder) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
