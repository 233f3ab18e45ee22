/*
 * Holds an ExitAdState as ad type 179. show delegates to it and returns false when none is held;
 * release only runs the base release.
 */
package unnamed;

public class StripAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public StripAdHolder() {
        adType = 179;
    }

    public ExitAdState getCurrentAd() {
        return adObject == null ? null : (ExitAdState) adObject;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean show() {
        ExitAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }
}
