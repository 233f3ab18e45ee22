/*
 * Holds the activity and unit id that a UPLTV reward video is shown with. show asks the activity's
 * reward video instance whether it is ready, and if so shows this unit.
 */
package unnamed;

import android.app.Activity;

import com.up.ads.UPRewardVideoAd;

/**
 * A loaded UPLTV reward video, shown at its unit id.
 */
public class UpltvRewardVideoHolder implements AdHolder {
    private Activity activity;
    private final String unitId;

    public UpltvRewardVideoHolder(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    @Override
    public boolean show() {
        if (activity == null || !UPRewardVideoAd.getInstance(activity).isReady()) {
            return false;
        }
        UPRewardVideoAd.getInstance(activity).show(unitId);
        return true;
    }

    @Override
    public void release() {
        // Once the activity is dropped, every later show returns false.
        activity = null;
    }
}
