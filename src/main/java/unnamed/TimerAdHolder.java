/*
 * Holds an AppWallState as ad type 185. release only releases that held state when one is present.
 */
package unnamed;

public class TimerAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public TimerAdHolder() {
        adType = 185;
    }

    public AppWallState getCurrentAd() {
        return adObject == null ? null : (AppWallState) adObject;
    }

    @Override
    public void release() {
        if (getCurrentAd() != null) {
            getCurrentAd().release();
        }
    }
}
