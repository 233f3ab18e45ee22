/*
 * Holds a TabAdState as ad type 136. show delegates to it and returns false when none is held;
 * release only runs the base release.
 */
package unnamed;

public class ListAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public ListAdHolder() {
        adType = 136;
    }

    public TabAdState getCurrentAd() {
        return adObject == null ? null : (TabAdState) adObject;
    }

    @Override
    public boolean show() {
        TabAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }

    @Override
    public void release() {
        super.release();
    }
}
