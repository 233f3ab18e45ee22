/*
 * Holds a Facebook AdView as ad type 18. release runs the base release. Then, if a view is held,
 * it clears the view's listener before destroying it, so later SDK events have no listener to
 * call.
 */
package unnamed;

import com.facebook.ads.AdView;

/**
 * 名称       : Facebook Banner广告持有类
 */

public class FacebookBannerHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FacebookBannerHolder() {
        adType = 18;
    }

    public AdView getCurrentAd() {
        return adObject == null ? null : (AdView) adObject;
    }

    @Override
    public void release() {
        super.release();
        AdView adView = getCurrentAd();
        if (adView == null)
            return;
        adView.setAdListener(null);
        adView.destroy();
    }
}
