/*
 * Holds a BannerAdState as ad type 168. show delegates to that state and returns false when
 * nothing is held; release only runs the base release.
 */
package unnamed;

public class PopupAdHolder extends AdData {
    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public PopupAdHolder() {
        adType = 168;
    }

    public BannerAdState getCurrentAd() {
        return adObject == null ? null : (BannerAdState) adObject;
    }

    @Override
    public boolean show() {
        BannerAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }

    @Override
    public void release() {
        super.release();
    }
}
