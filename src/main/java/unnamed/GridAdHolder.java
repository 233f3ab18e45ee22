/*
 * Holds a CardAdState as ad type 177. release only releases that held state when one is present.
 */
package unnamed;

public class GridAdHolder extends AdData {
    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public GridAdHolder() {
        adType = 177;
    }

    public CardAdState getCurrentAd() {
        return adObject == null ? null : (CardAdState) adObject;
    }

    @Override
    public void release() {
        if (getCurrentAd() != null) {
            getCurrentAd().release();
        }
    }
}
