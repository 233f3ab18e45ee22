/*
 * Keeps the activity and placement id that a Unity Ads placement is shown with. show checks
 * readiness on every call, and returns false once release has dropped the activity.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

/**
 * A ready Unity placement, shown in the activity it was loaded for.
 */
public class UnityInterstitialHolder implements AdHolder {
    private Activity activity;
    private String placementId;

    public UnityInterstitialHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * show checks readiness for the id set here, so it must be set before show is called.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public boolean show() {
        if (activity == null || !UnityAds.isReady(placementId)) {
            return false;
        }
        UnityAds.show(activity, placementId);
        return true;
    }

    @Override
    public void release() {
        activity = null;
    }
}
