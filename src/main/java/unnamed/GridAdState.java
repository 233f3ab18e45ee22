/*
 * Wraps a Mintegral interstitial handler. release only drops the reference, after which show
 * returns false without calling the handler.
 */
package unnamed;

import com.mintegral.msdk.out.MTGInterstitialHandler;

/**
 * A loaded Mintegral interstitial.
 */
public class GridAdState implements AdHolder {
    private MTGInterstitialHandler handler;

    public GridAdState(MTGInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean show() {
        if (handler == null) {
            return false;
        }
        handler.show();
        return true;
    }

    @Override
    public void release() {
        handler = null;
    }
}
