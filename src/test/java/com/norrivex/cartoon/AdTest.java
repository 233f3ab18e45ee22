/*
 * Robolectric tests that drive the game's SDK entry points. They check the recorded statistics
 * events and native calls for the splash during loading, the reward video flow, preloading for
 * video dialogs and the full-screen positions.
 */
package com.norrivex.cartoon;

import android.view.ViewGroup;

import com.mintegral.msdk.out.MTGBannerView;
import com.ralvemex.lib.SDKManager;
import com.ralvemex.lib.ads.AdsGroupController;
import com.st.basesdk.BaseSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Splash while loading, reward videos, preloads, full-screen positions. */
public class AdTest extends GameTestBase {

    /**
     * Returns each matching event's properties as a JSON string in recording order, so whole
     * property sets can be compared.
     */
    private List<String> eventsOf(String name) {
        return events.stream().filter(e -> e.getName().equals(name))
                .map(e -> e.getProperties().toString()).collect(Collectors.toList());
    }

    private List<String> names() {
        return events.stream().map(e -> e.getName()).collect(Collectors.toList());
    }

    @Test
    public void splashShowsInTheLoadingLayoutFromTheSecondLaunch() {
        // The first launch does not allow the splash; after entering the game once, the second
        // launch does.
        start();
        assertFalse(SDKManager.allowShowSplashAd());
        SDKManager.enterGame();
        start();
        assertTrue(SDKManager.allowShowSplashAd());
        SDKManager.enterLoading();
        // Entering loading adds one view, the loading layout, to the content layout. The test
        // later takes the banner as that layout's first child.
        assertEquals(1, GameActivity.getInstance().contentLayout.getChildCount());
        idle(1000);
        assertTrue(names().containsAll(Arrays.asList("cold_start_ad", "f_ad_button", "f_ad_show")));
        assertEquals("callNativeVoid(onSplashAdShow, 0, )", lastNativeCall());
        ViewGroup loading = (ViewGroup) GameActivity.getInstance().contentLayout.getChildAt(0);
        ((MTGBannerView) loading.getChildAt(0)).click(); // the player taps the splash banner
        idle(0);
        assertEquals("callNativeVoid(onSplashAdClose, 0, )", lastNativeCall());
        // Clicking the banner closes the splash: the native close call follows, and the loading
        // layout is removed.
        assertEquals(0, GameActivity.getInstance().contentLayout.getChildCount());
    }

    @Test
    public void enteringTheGameFirstKeepsTheSplashAway() {
        start();
        SDKManager.enterGame();
        start();
        SDKManager.enterLoading();
        // Entering the game before the 1000 ms wait means no splash is shown or reported.
        SDKManager.enterGame();
        idle(1000);
        assertFalse(names().contains("f_ad_show"));
        assertFalse(nativeCalls().contains("callNativeVoid(onSplashAdShow, 0, )"));
    }

    @Test
    public void rewardVideoRewardsTheGame() {
        start();
        // Feeds an A/B answer for server 2302 directly, so the ad statistics below carry configure
        // 41 and trace 8.
        BaseSdk.getInstance().getAbTest().onSuccess("[{\"server_id\":2302,\"configures\":"
                + "[{\"configure_id\":41,\"user_trace_id\":8}]}]", new int[]{2302}, false);
        int rewards = AdManager.getInstance().getRewardCount();
        SDKManager.showVideoAd("Free Gold");
        SDKManager.showVideoAd("Free Gold"); // within 500 ms: nothing
        idle(1000);
        assertEquals("callNativeVoid(onVideoAdFinish, 0, Free Gold)", lastNativeCall());
        for (String name : new String[]{"c_ad_button", "c_ad_show", "c_ad_reward"}) {
            // Each of the three events is recorded exactly once, with eb_key1 1 and current_cash
            // 0.
            assertEquals(name, Arrays.asList("{\"eb_key1\":1,\"current_cash\":0}"), eventsOf(name));
        }
        assertEquals(rewards + 1, AdManager.getInstance().getRewardCount());
        // The statistics carry the ids of the position's A/B answer
        for (String name : new String[]{"ad_request", "ad_show"}) {
            assertTrue(name, eventsOf(name).get(0).contains("\"configure_id\":41,\"user_trace_id\":8"));
        }
    }

    @Test
    public void unknownNameTracksOnlyTheButton() {
        start();
        SDKManager.showVideoAd("Mystery");
        idle(1000);
        assertEquals("callNativeVoid(onVideoAdFinish, 0, Mystery)", lastNativeCall());
        // An unknown name still finishes the video for the game, but it reports eb_key1 0 and
        // sends no show or reward events.
        assertEquals(Arrays.asList("{\"eb_key1\":0,\"current_cash\":0}"), eventsOf("c_ad_button"));
        assertFalse(names().contains("c_ad_show") || names().contains("c_ad_reward"));
    }

    @Test
    public void preloadLoadsOnlyTheTypesThatNeedIt() {
        start();
        SDKManager.openVideoAdDialog("Free Gold");
        idle(100);
        // Opening the dialog for this name sends no ad request; the next name does.
        assertFalse(names().contains("ad_request"));
        SDKManager.openVideoAdDialog("Aim Line");
        idle(100);
        assertEquals(Arrays.asList("{\"eb_key1\":1,\"current_cash\":0}", "{\"eb_key1\":3,\"current_cash\":0}"), eventsOf("s_ad"));
        // No A/B answer is given in this test, so the request for position 1304 carries -1 for
        // both ids.
        assertTrue(eventsOf("ad_request").get(0).contains("\"position_id\":1304,\"configure_id\":-1,\"user_trace_id\":-1"));
    }

    @Test
    public void fullScreenPositions() {
        start();
        AdsGroupController.showFullAd("Pause");
        // The pause position is refused on its first use, and this shows only as a log line.
        assertTrue(ShadowLog.getLogsForTag("SdkCenter").stream().anyMatch(i -> i.msg.equals("showFull failed:PauseFirstNotShow")));
        AdsGroupController.showAds(1, 1, 77, "Free Gold"); // type 1: a reward video at that position
        idle(1000);
        assertEquals("callNativeVoid(onVideoAdFinish, 0, Free Gold)", lastNativeCall());
        AdsGroupController.onAdsClosed(1, true, AdsGroupController.AdsType.Video);
        idle(0);
        // The closing notice passes back the 77 given to showAds, together with 1.
        assertEquals("callNativeVoid(onAdsClosed, 77, 1)", lastNativeCall());
    }
}
