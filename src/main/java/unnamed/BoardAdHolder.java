/*
 * Holds a MintegralBannerHolder as ad type 130. release runs the base release first, then releases
 * the held object when one is set.
 */
package unnamed;

public class BoardAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public BoardAdHolder() {
        adType = 130;
    }

    public MintegralBannerHolder getCurrentAd() {
        return adObject == null ? null : (MintegralBannerHolder) adObject;
    }

    @Override
    public void release() {
        super.release();
        if (getCurrentAd() != null) {
            getCurrentAd().release();
        }
    }
}
