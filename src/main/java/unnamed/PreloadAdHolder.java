/*
 * Holds a PreloadAdState as ad type 181. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class PreloadAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public PreloadAdHolder() {
        adType = 181;
    }

    public PreloadAdState getCurrentAd() {
        return adObject == null ? null : (PreloadAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
