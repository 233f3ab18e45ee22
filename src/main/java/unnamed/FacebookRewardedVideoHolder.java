/*
 * Holds a Facebook RewardedVideoAd as ad type 22. isReady needs both the base readiness and an ad
 * the SDK reports as loaded. show refuses with false until the ad is loaded, and otherwise returns
 * the SDK's show result.
 */
package unnamed;

import com.facebook.ads.RewardedVideoAd;

/**
 * 名称       : Facebook Rewarded Video 广告持有类
 */

public class FacebookRewardedVideoHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public FacebookRewardedVideoHolder() {
        adType = 22;
    }

    @Override
    public boolean isReady() {
        // Both checks must pass. For example, a holder that is ready by the base rules but whose
        // ad is still loading gives false.
        return super.isReady() && (getCurrentAd() != null && getCurrentAd().isAdLoaded());
    }

    public RewardedVideoAd getCurrentAd() {
        return adObject == null ? null : (RewardedVideoAd) adObject;
    }

    @Override
    public boolean show() {
        RewardedVideoAd rewardedVideoAd = getCurrentAd();
        if (rewardedVideoAd == null)
            return false;

        if (!rewardedVideoAd.isAdLoaded()) {
            return false;
        }
        return rewardedVideoAd.show();
    }

    @Override
    public void release() {
        // Only destroys the held ad; with nothing held, it does nothing.
        RewardedVideoAd rewardedVideoAd = getCurrentAd();
        if (rewardedVideoAd == null)
            return;
        rewardedVideoAd.destroy();
    }
}
