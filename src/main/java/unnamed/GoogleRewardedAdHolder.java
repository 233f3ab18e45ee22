/*
 * Holds a Google Mobile Ads RewardedVideoAd as ad type 38. isReady needs both the base readiness
 * and a loaded ad. show returns false when no ad is held or the ad is not loaded yet.
 */
package unnamed;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * 名称       : 谷歌奖励给用户持有类
 */

public class GoogleRewardedAdHolder extends AdData {

    @Override
    public Object getAd() {
        return getCurrentAd();
    }

    public GoogleRewardedAdHolder() {
        adType = 38;
    }

    @Override
    public boolean isReady() {
        return super.isReady() && (getCurrentAd() != null && getCurrentAd().isLoaded());
    }

    public RewardedVideoAd getCurrentAd() {
        return adObject == null ? null : (RewardedVideoAd) adObject;
    }

    @Override
    public boolean show() {
        RewardedVideoAd rewardedVideoAd = getCurrentAd();
        if (rewardedVideoAd == null)
            return false;

        if (!rewardedVideoAd.isLoaded()) {
            return false;
        }
        // The SDK's show returns nothing, so true here only means that show was asked of a loaded
        // ad.
        rewardedVideoAd.show();
        return true;
    }

    @Override
    public void release() {
        RewardedVideoAd rewardedVideoAd = getCurrentAd();
        if (rewardedVideoAd == null)
            return;
        rewardedVideoAd.destroy();
    }
}
