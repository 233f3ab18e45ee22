/*
 * Exercises the ad loaders, with Recorder standing in for the ad callback and an event filler for
 * app 216 collecting the tracking events. load() builds an AdConfig for module 7 and an AdContext
 * for position 1302 and trace id 3, calls loadAd, and idles the main looper so that posted
 * callbacks arrive before the assertions. FakeNetwork runs the waterfall shared through
 * BaseAdLoader. The vendor tests drive Vungle, Unity, MTG and UPLTV through load, show and click,
 * and each ends by asking its adapter for a style it does not serve, which gives one null result.
 */
package com.st.adsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.snail.statics.SnailStaticsAPI;
import com.st.adsdk.AdContext;
import com.st.adsdk.AdStyle;
import com.st.adsdk.NActivity;
import com.unity3d.ads.UnityAds;
import com.up.ads.UPRewardVideoAd;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdConfig;
import unnamed.AdHolder;
import unnamed.AdLoadResult;
import unnamed.AdReward;
import unnamed.AdShowInfo;
import unnamed.EventFiller;
import unnamed.StripAdState;
import unnamed.TrackEvent;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadersTest {

    private final List<TrackEvent> events = new ArrayList<>();
    private final EventFiller filler = new EventFiller() {
        // Only app 216's events are kept; events from other app ids never reach the list.
        public boolean accept(int appId, String event) { return appId == 216; }
        public void onEvent(TrackEvent event) { events.add(event); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        SnailStaticsAPI.sharedInstance().registerEventFiller(filler);
        // Each test gets its own started NActivity, and the ad contexts are built on it.
        activity = Robolectric.buildActivity(NActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SnailStaticsAPI.sharedInstance().unregisterEventFiller(filler);
    }

    /** Records what a loader reports. */
    private class Recorder implements AdLoadManager.AdCallback {
        final AdContext context;
        /**
         * One entry per onResult call; a null entry means the load ended without a result.
         */
        final List<AdLoadResult> results = new ArrayList<>();
        final List<String> reports = new ArrayList<>();
        /**
         * The last reward handed to onRewarded; it stays null until one arrives.
         */
        AdReward reward;

        Recorder(AdContext context) { this.context = context; }
        public AdContext getContext() { return context; }
        public void onResult(AdLoadResult result) { results.add(result); }
        public void onShown(Object adView) { reports.add("shown"); }
        public void onClicked(Object adView) { reports.add("clicked"); }
        public void onClosed(Object adView) { reports.add("closed"); }
        public void onRewarded(Object adView, AdReward r) { reports.add("rewarded"); reward = r; }
    }

    /**
     * Ids may include empty strings. vendorId fills both vendor fields of the context, and the
     * Vungle and Unity tests pass it empty to make their start fail.
     */
    private Recorder load(BaseAdLoader loader, AdStyle style, String vendorId, String... ids) {
        AdConfig config = new AdConfig(7, style, ids);
        Recorder recorder = new Recorder(new AdContext(activity, config, 1302, 1948, 3, vendorId, vendorId));
        loader.loadAd(recorder);
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    /** Unit ids of the events of that name, checking each carries the request's ids, style and source. */
    private List<String> units(String name, AdStyle style) throws Exception {
        List<String> units = new ArrayList<>();
        for (TrackEvent e : events) {
            if (e.getName().equals(name)) {
                JSONObject p = e.getProperties();
                // Every event of the name must carry the request's module, position, trace id,
                // style name and source, or the test fails here.
                assertEquals(7, p.getInt("module_id"));
                assertEquals(1302, p.getInt("position_id"));
                assertEquals(3, p.getInt("user_trace_id"));
                assertEquals(style.getName(), p.getString("ads_style"));
                assertEquals(style.getSourceId(), p.getInt("ads_source"));
                units.add(p.getString("ads_unit_id"));
            }
        }
        return units;
    }

    /**
     * Requires exactly one result and returns the first ad of its first unit; getAdViews maps each
     * unit id to that unit's list of ads.
     */
    private static Object onlyAd(Recorder recorder) {
        assertEquals(1, recorder.results.size());
        return recorder.results.get(0).getAdViews().values().iterator().next().get(0);
    }

    /** A network that fills ids, fails ids starting with "bad" and never answers "silent". */
    private static class FakeNetwork extends BaseAdLoader {
        /**
         * These two members only satisfy the abstract loader; loadRewardVideo below does the work.
         */
        String getAdType() { return "fake"; }
        unnamed.AdRequest createAd(AdContext context) { return null; }

        @Override
        protected void loadRewardVideo(final String[] adIds, final AdConfig config, final AdLoadResult result, final AdContext context,
                                       final AdLoadManager.AdCallback callback, final int index, final String adId, final long startTime, final AdShowInfo showInfo) {
            // The base call runs first, and it is what records an ad_request event for each id
            // tried, as the waterfall test shows.
            super.loadRewardVideo(adIds, config, result, context, callback, index, adId, startTime, showInfo);
            if (adId.startsWith("bad")) {
                handleAdFailed(context, config.getStyle(), adId, null, startTime, "no fill", adIds, index, config, result, callback, showInfo);
            } else if (!adId.equals("silent")) {
                handleAdLoaded(context, config.getStyle(), adId, null, startTime, showInfo, result, "ad-" + adId, config, adIds, index, callback);
            }
        }
    }

    @Test
    public void waterfallSkipsEmptyIdsMovesOnAfterFailureAndEndsNullAtTimeout() throws Exception {
        // Empty ids are skipped, so only a and b are requested. Both fill, and the one result
        // holds both units in request order, b's list holding the ad named ad-b.
        Recorder r = load(new FakeNetwork(), AdStyle.upltv_reward, "", "a", "", "b");
        assertEquals(Arrays.asList("a", "b"), units("ad_request", AdStyle.upltv_reward));
        assertEquals(1, r.results.size());
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(r.results.get(0).getAdViews().keySet()));
        assertEquals(Arrays.asList((Object) "ad-b"), r.results.get(0).getAdViews("b"));

        events.clear();
        // bad1 fails with an ad_request_fail event and the waterfall moves on to c, which alone
        // appears in the result.
        r = load(new FakeNetwork(), AdStyle.upltv_reward, "", "bad1", "c");
        assertEquals(Arrays.asList("bad1"), units("ad_request_fail", AdStyle.upltv_reward));
        assertEquals(Arrays.asList("c"), new ArrayList<>(r.results.get(0).getAdViews().keySet()));

        events.clear();
        r = load(new FakeNetwork(), AdStyle.upltv_reward, "", "silent", "d");
        // silent never answers, so nothing arrives until the clock passes 15 s, when the callback
        // gets a null result and an ad_request_out event; d is never requested, since ad_request
        // lists only silent.
        assertTrue(r.results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertEquals(1, r.results.size());
        assertNull(r.results.get(0));
        assertEquals(Arrays.asList("silent"), units("ad_request_out", AdStyle.upltv_reward));
        assertEquals(Arrays.asList("silent"), units("ad_request", AdStyle.upltv_reward));
    }

    @Test
    public void vungleFailsOnEmptyAppIdThenLoadsAndReportsPlayback() throws Exception {
        // An empty app id makes every id fail with ad_request_fail, and the result is empty rather
        // than null.
        Recorder r = load(new VungleAdapter(), AdStyle.vungle_interstitial_video, "", "v0", "v1");
        assertEquals(Arrays.asList("v0", "v1"), units("ad_request_fail", AdStyle.vungle_interstitial_video));
        assertTrue(r.results.get(0).getAdViews().isEmpty());

        r = load(new VungleAdapter(), AdStyle.vungle_interstitial_video, "app", "v2");
        AdHolder ad = (AdHolder) onlyAd(r);
        assertTrue(ad.show());
        // Clicking v2 leads to its close, giving shown, clicked, closed in that order, and each of
        // the four lifecycle events is tracked once for v2.
        Vungle.click("v2");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), r.reports);
        for (String name : new String[]{"ad_request_re", "ad_show", "ad_click", "ad_close"}) {
            assertEquals(Arrays.asList("v2"), units(name, AdStyle.vungle_interstitial_video));
        }

        // A banner style, which the Vungle adapter does not serve, ends with one null result.
        r = load(new VungleAdapter(), AdStyle.mtg_banner, "app", "v3");
        assertEquals(Arrays.asList((AdLoadResult) null), r.results);
    }

    @Test
    public void unityFailsOnEmptyGameIdThenLoadsRewardVideoAndInterstitial() throws Exception {
        // An empty game id makes u0 fail with ad_request_fail.
        Recorder r = load(new UnityAdapter(), AdStyle.unity_rewards_vedio, "", "u0");
        assertEquals(Arrays.asList("u0"), units("ad_request_fail", AdStyle.unity_rewards_vedio));

        // Starting the SDK makes its own placement ready, which does not answer u1
        r = load(new UnityAdapter(), AdStyle.unity_rewards_vedio, "game", "u1");
        assertTrue(r.results.isEmpty());
        // The first load with a game id gives no result; a second load of the same u1 fills.
        r = load(new UnityAdapter(), AdStyle.unity_rewards_vedio, "game", "u1");
        AdHolder ad = (AdHolder) onlyAd(r);
        assertTrue(ad.show());
        UnityAds.click("u1");
        ShadowLooper.idleMainLooper();
        // The rewarded video reports clicked, rewarded and closed, without a shown report, and the
        // reward it hands over is complete.
        assertEquals(Arrays.asList("clicked", "rewarded", "closed"), r.reports);
        assertTrue(r.reward.isComplete());
        assertEquals(Arrays.asList("u1"), units("ad_rewarded", AdStyle.unity_rewards_vedio));

        // Interstitials load on their own thread and show in NActivity.
        events.clear();
        r = load(new UnityAdapter(), AdStyle.unity_interstitial_video, "game", "u2");
        // Polls up to 200 times with 10 ms sleeps, about 2 s in all, idling the main looper each
        // round so a result produced on the loading thread can be delivered.
        for (int i = 0; i < 200 && r.results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ad = (AdHolder) onlyAd(r);
        assertTrue(ad.show());
        UnityAds.click("u2");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), r.reports);
        assertEquals(Arrays.asList("u2"), units("ad_close", AdStyle.unity_interstitial_video));

        UnityAdapter adapter = new UnityAdapter();
        // Reporting the reward with a SKIPPED finish state leaves the recorded reward incomplete.
        adapter.reportAdRewarded(r.context, r.results.get(0), AdStyle.unity_rewards_vedio, "u1", null, r, ad, UnityAds.FinishState.SKIPPED);
        assertFalse(r.reward.isComplete());

        r = load(new UnityAdapter(), AdStyle.upltv_reward, "game", "u3");
        assertEquals(Arrays.asList((AdLoadResult) null), r.results);
    }

    @Test
    public void mtgRewardVideoReportsShowClickRewardAndClose() throws Exception {
        Recorder r = load(new MtgAdapter(), AdStyle.mtg_reward_video, "", "m1");
        StripAdState ad = (StripAdState) onlyAd(r);
        // The MTG reward ad is a StripAdState, and its rewardHandler drives the click, after which
        // all four reports arrive in order.
        MTGRewardVideoHandler handler = ad.rewardHandler;
        assertTrue(ad.show());
        handler.click();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown", "clicked", "rewarded", "closed"), r.reports);
        assertEquals(Arrays.asList("m1"), units("ad_rewarded", AdStyle.mtg_reward_video));

        // A Unity style, which the MTG adapter does not serve, ends with one null result.
        r = load(new MtgAdapter(), AdStyle.unity_rewards_vedio, "", "m2");
        assertEquals(Arrays.asList((AdLoadResult) null), r.results);

        // An interstitial video needs the activity it is to show in
        r = new Recorder(new AdContext(activity.getApplication(), new AdConfig(7, AdStyle.mtg_interstitial_video, new String[]{"m3"}), 1302, 1948, 3, "", ""));
        new MtgAdapter().loadAd(r);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList((AdLoadResult) null), r.results);
    }

    @Test
    public void upltvRewardVideoReportsShowClickRewardAndClose() throws Exception {
        Recorder r = load(new UpltvAdapter(), AdStyle.upltv_reward, "", "p1");
        AdHolder ad = (AdHolder) onlyAd(r);
        assertTrue(ad.show());
        // The UPLTV reward ad is reached through UPRewardVideoAd.getInstance(activity), whose
        // click gives all four reports in order.
        UPRewardVideoAd.getInstance(activity).click();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown", "clicked", "rewarded", "closed"), r.reports);
        assertEquals(Arrays.asList("p1"), units("ad_click", AdStyle.upltv_reward));

        // An MTG style, which the UPLTV adapter does not serve, ends with one null result.
        r = load(new UpltvAdapter(), AdStyle.mtg_reward_video, "", "p2");
        assertEquals(Arrays.asList((AdLoadResult) null), r.results);
    }
}
