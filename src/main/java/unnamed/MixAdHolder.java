/*
 * Holds a VideoAdState as ad type 163. show delegates to it and returns false when none is held;
 * release only runs the base release.
 */
package unnamed;

public class MixAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public MixAdHolder() {
        adType = 163;
    }

    public VideoAdState getCurrentAd() {
        return adObject == null ? null : (VideoAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean show() {
        VideoAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }
}
