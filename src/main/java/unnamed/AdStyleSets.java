/*
 * Static helpers that each add a fixed group of AdStyle constants to a set the caller owns, so a
 * caller builds the set of ad styles it wants by calling whichever helpers apply, in any order.
 * The helpers share no state and only change the set they are given. ArraySet keeps one copy of
 * each element, so repeating a helper, or two helpers adding the same constant, changes nothing
 * after the first add. A null set throws NullPointerException at the first add.
 */
package unnamed;

import android.support.v4.util.ArraySet;

import com.st.adsdk.AdStyle;

/**
 * Every member is static and returns nothing, so results show up only in the passed set.
 */
public class AdStyleSets {

    public static void addMopubBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mopub_banner);
    }

    public static void addMopubNative(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mopub_native);
    }

    public static void addMopubInterstitial(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mopub_interstitial);
    }

    public static void addAdmobBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.admob_banner);
    }

    public static void addAdmobNative(ArraySet<AdStyle> ads){
        ads.add(AdStyle.admob_native);
    }

    public static void addAdmobInterstitial(ArraySet<AdStyle> ads){
        ads.add(AdStyle.admob_interstitial);
    }

    public static void addFbBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.fb_banner);
    }

    public static void addFbNative(ArraySet<AdStyle> ads){
        ads.add(AdStyle.fb_native);
    }

    public static void addFbNativeBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.fb_native_banner);
    }

    public static void addFbInterstitial(ArraySet<AdStyle> ads){
        ads.add(AdStyle.fb_interstitial);
    }

    /**
     * The constant is spelled as declared on AdStyle ("vedio") while the method says Video, so a
     * text search for one spelling misses the other.
     */
    public static void addFbRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.fb_rewards_vedio);
    }

    public static void addMopubRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mopub_rewards_vedio);
    }

    public static void addAdmobRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.admob_rewards_vedio);
    }

    public static void addUnityRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.unity_rewards_vedio);
    }

    public static void addUnityInterstitialVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.unity_interstitial_video);
    }

    public static void addUpltvReward(ArraySet<AdStyle> ads){
        ads.add(AdStyle.upltv_reward);
    }

    public static void addApplovinBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.applovin_banner);
    }

    public static void addApplovinNative(ArraySet<AdStyle> ads){
        ads.add(AdStyle.applovin_native);
    }

    public static void addApplovinInterstitial(ArraySet<AdStyle> ads){
        ads.add(AdStyle.applovin_interstitial);
    }

    public static void addApplovinRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.applovin_rewards_vedio);
    }

    /**
     * Adds two constants per call: an empty set ends with size 2, while a set already holding
     * mtg_native grows by only one.
     */
    public static void addMtgNativeAndVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mtg_native);
        ads.add(AdStyle.mtg_native_video);
    }

    public static void addMtgBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mtg_banner);
    }

    /**
     * Pairs the plain interstitial with its video variant, so callers cannot ask for only one of
     * them through this helper.
     */
    public static void addMtgInterstitials(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mtg_interstitial);
        ads.add(AdStyle.mtg_interstitial_video);
    }

    public static void addMtgRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.mtg_reward_video);
    }

    public static void addVungleInterstitialVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.vungle_interstitial_video);
    }

    /**
     * Adds three constants at once, bundling the splash style with the two template styles.
     */
    public static void addCsjNativeTemplateAndSplash(ArraySet<AdStyle> ads){
        ads.add(AdStyle.csj_native_template);
        ads.add(AdStyle.csj_feed_template);
        ads.add(AdStyle.csj_splash);
    }

    /**
     * Adds two constants together, like the interstitial pair below.
     */
    public static void addCsjNatives(ArraySet<AdStyle> ads){
        ads.add(AdStyle.csj_native);
        ads.add(AdStyle.csj_feed);
    }

    public static void addCsjInterstitials(ArraySet<AdStyle> ads){
        ads.add(AdStyle.csj_interistitial);
        ads.add(AdStyle.csj_interistitial_video);
    }

    public static void addCsjRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.csj_rewards_video);
    }

    public static void addGdtNative(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_native);
    }

    public static void addGdtNativeExpress(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_native_express);
    }

    public static void addGdtBanner(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_banner);
    }

    /**
     * The constant is spelled "interistitial" as declared on AdStyle, unlike the method name.
     */
    public static void addGdtInterstitial(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_interistitial);
    }

    public static void addGdtInterstitialVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_interistitial_video);
    }

    public static void addGdtRewardVideo(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_rewards_video);
    }

    /**
     * Splash is added alone here, whereas the other splash style is bundled at the template
     * helper, so check each helper's body rather than assuming groups match across prefixes.
     */
    public static void addGdtSplash(ArraySet<AdStyle> ads){
        ads.add(AdStyle.gdt_splash);
    }
}
