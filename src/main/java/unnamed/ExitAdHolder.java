/*
 * Holds an InterstitialAdState as ad type 176. getAd returns it or null, and release only runs the
 * base release.
 */
package unnamed;

public class ExitAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public ExitAdHolder() {
        adType = 176;
    }

    public InterstitialAdState getCurrentAd() {
        return adObject == null ? null : (InterstitialAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
