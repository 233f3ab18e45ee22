/*
 * Plays a Vungle placement once playCallback is set and the placement can play. release clears the
 * callback, so show then returns false.
 */
package unnamed;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

/**
 * A loaded Vungle placement; playCallback receives its playback events.
 */
public class VungleHolder implements AdHolder {
    private final String placementId;
    public PlayAdCallback playCallback;

    public VungleHolder(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public boolean show() {
        if (playCallback == null || !Vungle.canPlayAd(placementId)) {
            return false;
        }
        Vungle.playAd(placementId, playCallback);
        return true;
    }

    @Override
    public void release() {
        playCallback = null;
    }
}
