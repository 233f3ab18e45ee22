/*
 * Holds a BoardAdState as ad type 129. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class SlotAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public SlotAdHolder() {
        adType = 129;
    }

    public BoardAdState getCurrentAd() {
        return adObject == null ? null : (BoardAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
