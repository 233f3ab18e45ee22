/*
 * Holds a FeedAdState as ad type 161. getAd returns it or null, and release only runs the base
 * release.
 */
package unnamed;

public class FeedAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FeedAdHolder() {
        adType = 161;
    }

    public FeedAdState getCurrentAd() {
        return adObject == null ? null : (FeedAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }
}
