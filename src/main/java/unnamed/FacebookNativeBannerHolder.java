/*
 * Holds a Facebook NativeBannerAd as ad type 23. release runs the base release first. When an ad
 * is held, it then detaches the ad's listener and destroys the ad, in that order.
 */
package unnamed;

import com.facebook.ads.NativeBannerAd;

/**
 * 名称       : Facebook Native Banner 广告持有类
 */

public class FacebookNativeBannerHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FacebookNativeBannerHolder() {
        adType = 23;
    }

    public NativeBannerAd getCurrentAd() {
        return adObject == null ? null : (NativeBannerAd) adObject;
    }

    @Override
    public void release() {
        super.release();
        NativeBannerAd nativeBannerAd = getCurrentAd();
        if (nativeBannerAd == null)
            return;
        nativeBannerAd.setAdListener(null);
        nativeBannerAd.destroy();
    }
}
