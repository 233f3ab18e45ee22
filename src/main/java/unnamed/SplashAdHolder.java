/*
 * Holds a NativeAdState as ad type 224. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class SplashAdHolder extends AdData {
    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public SplashAdHolder() {
        adType = 224;
    }

    public NativeAdState getCurrentAd() {
        return adObject == null ? null : (NativeAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
