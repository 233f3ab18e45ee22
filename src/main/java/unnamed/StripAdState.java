/*
 * Shows the reward video only when its handler is set and reports ready; otherwise show returns
 * false. release drops the handler without notifying it.
 */
package unnamed;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

/**
 * A loaded Mintegral reward video.
 */
public class StripAdState implements AdHolder {
    public MTGRewardVideoHandler rewardHandler;

    @Override
    public boolean show() {
        if (rewardHandler == null || !rewardHandler.isReady()) {
            return false;
        }
        rewardHandler.show();
        return true;
    }

    @Override
    public void release() {
        rewardHandler = null;
    }
}
