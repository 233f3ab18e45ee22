/*
 * Holds a Facebook InterstitialAd as ad type 19. show returns false when no ad is held and
 * otherwise passes on the SDK's own show result. release runs the base release, then clears the
 * listener and destroys the ad.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

/**
 * 名称       : Facebook 插页广告持有类
 */

public class FacebookInterstitialHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FacebookInterstitialHolder() {
        adType = 19;
    }

    public InterstitialAd getCurrentAd() {
        return adObject == null ? null : (InterstitialAd) adObject;
    }

    @Override
    public void release() {
        super.release();
        InterstitialAd interstitialAd = getCurrentAd();
        if (interstitialAd == null)
            return;
        interstitialAd.setAdListener(null);
        interstitialAd.destroy();
    }

    @Override
    public boolean show() {
        InterstitialAd interstitialAd = getCurrentAd();
        if (interstitialAd == null)
            return false;

        boolean isAdShow = false;
        // Any exception from the SDK's show leaves isAdShow false, so callers only ever get a
        // boolean and never see the exception.
        try {
            isAdShow = interstitialAd.show();
        } catch (Exception e) {
        }

        return isAdShow;
    }
}
