/*
 * Holds a StripAdState as ad type 134. show delegates to it and returns false when nothing is
 * held. release runs the base release, then releases the held state when present.
 */
package unnamed;

public class DialogAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public DialogAdHolder() {
        adType = 134;
    }

    public StripAdState getCurrentAd() {
        return adObject == null ? null : (StripAdState) adObject;
    }

    @Override
    public boolean show() {
        StripAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }

    @Override
    public void release() {
        super.release();
        if (getCurrentAd() != null) {
            getCurrentAd().release();
        }
    }
}
