package unnamed;

import android.app.Activity;

/**
 * A ready Unity reward video placement; shown like an interstitial.
 */
public class UnityRewardVideoHolder extends UnityInterstitialHolder {

    public UnityRewardVideoHolder(Activity activity) {
        super(activity);
    }
}
