/*
 * Holds a Facebook NativeAd as ad type 17. release runs the base release. When an ad is held, it
 * then unregisters the ad's view and destroys the ad.
 */
package unnamed;

import com.facebook.ads.NativeAd;

/**
 * 名称       : Facebook 原生广告持有类
 */

public class FacebookNativeHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FacebookNativeHolder() {
        adType = 17;
    }

    public NativeAd getCurrentAd() {
        return adObject == null ? null : (NativeAd) adObject;
    }

    @Override
    public void release() {
        super.release();
        NativeAd nativeAd = getCurrentAd();
        if (nativeAd == null)
            return;
        nativeAd.unregisterView();
        nativeAd.destroy();
    }
}
