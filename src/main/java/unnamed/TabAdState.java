/*
 * Wraps a Mintegral interstitial video handler. show plays the video only if the handler is set
 * and ready, and returns whether it did. release only drops the reference.
 */
package unnamed;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

/**
 * A loaded Mintegral interstitial video.
 */
public class TabAdState implements AdHolder {
    private MTGInterstitialVideoHandler handler;

    public TabAdState(MTGInterstitialVideoHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean show() {
        if (handler == null || !handler.isReady()) {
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
