/*
 * Holds a TimerAdState as ad type 182. show delegates to it. tryShow asks the held state first and
 * falls back to the base tryShow only when no state is held.
 */
package unnamed;

public class TabAdHolder extends AdData {
    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public TabAdHolder() {
        adType = 182;
    }

    public TimerAdState getCurrentAd() {
        return adObject == null ? null : (TimerAdState) adObject;
    }

    @Override
    public boolean show() {
        TimerAdState adState = getCurrentAd();
        return adState == null ? false : adState.show();
    }

    @Override
    public boolean tryShow() {
        if (getCurrentAd() != null) {
            boolean isShow = getCurrentAd().tryShow();
            // The holder is marked used only when the state declines to show. A successful tryShow
            // leaves it unmarked here.
            if (!isShow) {
                markUsed();
            }
            return isShow;
        }
        return super.tryShow();
    }

    @Override
    public void release() {
        super.release();
    }
}
