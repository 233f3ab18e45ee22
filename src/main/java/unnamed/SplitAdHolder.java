/*
 * Holds a SplitAdState as ad type 184. release releases that state when present. show marks the
 * holder used and then delegates.
 */
package unnamed;

public class SplitAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public SplitAdHolder() {
        adType = 184;
    }

    public SplitAdState getCurrentAd() {
        return adObject == null ? null : (SplitAdState) adObject;
    }

    @Override
    public void release() {
        if (getCurrentAd() != null) {
            getCurrentAd().release();
        }
    }

    @Override
    public boolean show() {
        SplitAdState adState = getCurrentAd();
        if (adState != null) {
            // Marking happens before the delegate call, so the holder counts as used even if the
            // state's show returns false. With no state held, nothing is marked.
            markUsed();
            return adState.show();
        }
        return false;
    }
}
