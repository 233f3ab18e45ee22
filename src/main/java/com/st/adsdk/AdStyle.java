/*
 * Names each ad format together with the number of the network it belongs to. The format tests
 * match text in the constant's name, so a constant is classed by the words it contains. fromName
 * maps configuration strings back to constants and falls back to unknown.
 */
package com.st.adsdk;

/**
 * 广告样式: one constant per network ad format. The name is the one the configuration's "style"
 * and the statistics' ads_style use; the source id names the network (ads_source).
 */
public enum AdStyle {
    /**
     * Source 0 belongs to no network, so isVungle and isMtg are false for unknown.
     */
    unknown(0),
    mopub_banner(1), mopub_native(1), mopub_interstitial(1), mopub_rewards_vedio(1),
    admob_banner(2), admob_native(2), admob_interstitial(2), admob_rewards_vedio(2),
    fb_banner(3), fb_native(3), fb_native_banner(3), fb_interstitial(3), fb_rewards_vedio(3),
    unity_rewards_vedio(4), unity_interstitial_video(4),
    upltv_reward(5),
    applovin_banner(6), applovin_native(6), applovin_interstitial(6), applovin_rewards_vedio(6),
    mtg_native(7), mtg_native_video(7), mtg_banner(7), mtg_interstitial(7), mtg_interstitial_video(7), mtg_reward_video(7),
    vungle_interstitial_video(8),
    csj_native_template(9), csj_feed_template(9), csj_splash(9), csj_native(9), csj_feed(9),
    csj_interistitial(9), csj_interistitial_video(9), csj_rewards_video(9),
    gdt_native(10), gdt_native_express(10), gdt_banner(10), gdt_interistitial(10), gdt_interistitial_video(10),
    gdt_rewards_video(10), gdt_splash(10);

    private final int sourceId;

    AdStyle(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name();
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * The style named by name, or unknown.
     */
    public static AdStyle fromName(String name) {
        // Linear search over values(). Matching is case-sensitive, and null or an unlisted name
        // gives unknown.
        for (AdStyle style : values()) {
            if (style.name().equals(name)) {
                return style;
            }
        }
        return unknown;
    }

    /**
     * The style name an ad's extra data names (an AdStyle or its name), else unknown's name.
     */
    public static String getBannerName(Object extraData) {
        // String.valueOf turns an AdStyle into its name and null into "null", so null yields
        // "unknown".
        return fromName(String.valueOf(extraData)).getName();
    }

    public boolean isBannerAd() {
        // fb_native_banner ends with _banner but is excluded; its name contains _native, so
        // isNativeAd counts it instead.
        return name().endsWith("_banner") && this != fb_native_banner;
    }

    public boolean isNativeAd() {
        // csj_feed and csj_feed_template lack _native in their names, so they are listed by hand.
        return name().contains("_native") || this == csj_feed || this == csj_feed_template;
    }

    public boolean isInterstitial() {
        // Both spellings used by the constants are matched, so gdt_interistitial counts, as do the
        // _interstitial_video styles of unity, mtg and vungle.
        return name().contains("_interstitial") || name().contains("_interistitial");
    }

    public boolean isRewardsVedioAd() {
        // Matches _reward, _rewards and _reward_video alike, which covers every rewards_vedio,
        // rewards_video, reward_video and upltv_reward constant.
        return name().contains("_reward");
    }

    public boolean isGDTBanner() {
        return this == gdt_banner;
    }

    public boolean isGDTInteristitial() {
        return this == gdt_interistitial;
    }

    public boolean isMopubInterstitial() {
        return this == mopub_interstitial;
    }

    public boolean isUnityInterstitialVideo() {
        return this == unity_interstitial_video;
    }

    public boolean isUnityRewardsVedio() {
        return this == unity_rewards_vedio;
    }

    public boolean isUPLTVRewardsVedio() {
        return this == upltv_reward;
    }

    public boolean isVungle() {
        // Compares network numbers, not constants, so every style with source 8 counts as Vungle.
        return sourceId == vungle_interstitial_video.sourceId;
    }

    public boolean isMtg() {
        // Likewise, all six styles with source 7 count as mtg.
        return sourceId == mtg_banner.sourceId;
    }

    public boolean isMtgInterstitial() {
        return this == mtg_interstitial;
    }

    public boolean isMtgNativeVideo() {
        return this == mtg_native_video;
    }
}
