/*
 * Holds a GridAdState as ad type 131. show delegates to it and returns false when none is held;
 * release only runs the base release.
 */
package unnamed;

public class CornerAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public CornerAdHolder() {
        adType = 131;
    }

    public GridAdState getCurrentAd() {
        return adObject == null ? null : (GridAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean show() {
        GridAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }
}
