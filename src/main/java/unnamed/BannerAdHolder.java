/*
 * Holds a DrawAdState as ad type 166. show delegates to that state and returns false when nothing
 * is held.
 */
package unnamed;

public class BannerAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public BannerAdHolder() {
        adType = 166;
    }

    public DrawAdState getCurrentAd() {
        return adObject == null ? null : (DrawAdState) adObject;
    }

    @Override
    public boolean show() {
        DrawAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }

    @Override
    public void release() {
        super.release();
    }
}
