/*
 * Holds a PopupAdState as ad type 165. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class DrawAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public DrawAdHolder() {
        adType = 165;
    }

    public PopupAdState getCurrentAd() {
        return adObject == null ? null : (PopupAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
