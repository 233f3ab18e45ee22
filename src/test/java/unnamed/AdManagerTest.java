/*
 * Runs AdManager from start to finish on positions added to the loaded configures. A reward video
 * shown with nothing ready reports show, reward and close in order. A banner loads, shows in a
 * container and is removed again. After one show under a count or interval limit, a reload leaves
 * no ready ad. A second load of a stored ad is reported from cache. Each test resets the
 * singletons through AdTestSupport.freshSdk and idles the main looper so the callbacks of the stub
 * networks run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.MTGBannerView;
import com.st.ad.adSdk.viewLifecycle.RewardCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty every time and
     * holds the callbacks in the order heard.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void rewardVideoLoadsWhenNoneIsReadyThenShowsRewardsAndCloses() throws Exception {
        AdTestSupport.freshSdk();
        // The one ad unit id r1 is what the listener's show entry echoes back as info.unitId.
        AdTestSupport.addPosition("{\"id\":1406,\"style\":\"mtg_reward_video\",\"adIds\":[\"r1\"]}");
        AdManager ads = AdManager.getInstance();
        ads.setListener(1406, new AdViewListener() {
            @Override
            public void onAdShow(AdInfo info, AdData data) {
                heard.add("show:" + info.unitId);
            }

            @Override
            public void onAdClose(AdInfo info, AdData data) {
                heard.add("close");
            }
        });
        // Nothing was loaded first, so this showAd call has to obtain the ad itself before the
        // show and reward callbacks can fire.
        ads.showAd(1406, AdTestSupport.activity(), new RewardCallback() {
            @Override
            public void onReward(AdResult result, boolean skipped) {
                heard.add("reward:" + skipped);
            }

            @Override
            public void onClosed() {
                heard.add("closed");
            }
        });
        AdTestSupport.idle();
        // The listener's show and close interleave with the RewardCallback: reward comes
        // unskipped, and the listener's close comes before the callback's closed.
        assertEquals(Arrays.asList("show:r1", "reward:false", "close", "closed"), heard);
        // The single rewarded show leaves the manager's reward count at exactly 1.
        assertEquals(1, ads.getRewardCount());
    }

    @Test
    public void splashShowsInTheContainerAndLeavesItOnRemove() throws Exception {
        AdTestSupport.freshSdk();
        AdTestSupport.addPosition("{\"id\":1407,\"style\":\"mtg_banner\",\"adIds\":[\"s1\"]}");
        Activity activity = AdTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManager ads = AdManager.getInstance();
        ads.addListener(1407, new SimpleAdListener() {
            @Override
            public void onAdFinish(int slot, AdInfo data, boolean cache, AdSlot reason) {
                heard.add("finish:" + cache);
            }

            @Override
            public void onAdShow(AdSlot slot, AdInfo data) {
                heard.add("show:" + slot.id);
            }
        });
        // finish:false below marks this load as fresh rather than taken from cache, unlike the
        // finish:true of the cached case in the last test.
        ads.loadAd(1407);
        AdTestSupport.idle();
        ads.showAd(1407, container);
        AdTestSupport.idle();
        // The banner view goes straight into the given container as its first child, not inside a
        // wrapper.
        assertTrue(container.getChildAt(0) instanceof MTGBannerView);
        assertEquals(Arrays.asList("finish:false", "show:1407"), heard);

        // Removing the position's view empties the container it was shown in, without idling the
        // looper.
        ads.removeAdView(1407, container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void frequencyLimitsKeepAStoredAdFromShowing() throws Exception {
        AdTestSupport.freshSdk();
        // Position 1408 limits shows by a count of 1 and 1409 by an interval of 30. Both go
        // through the same load, show and reload cycle in the loop below.
        AdTestSupport.addPosition("{\"id\":1408,\"style\":\"mtg_reward_video\",\"adIds\":[\"r1\"],\"showCount\":{\"count\":1}}");
        AdTestSupport.addPosition("{\"id\":1409,\"style\":\"mtg_reward_video\",\"adIds\":[\"r1\"],\"intervalTime\":{\"time\":30}}");
        AdManager ads = AdManager.getInstance();
        Activity activity = AdTestSupport.activity();
        for (int slot : new int[]{1408, 1409}) {
            ads.loadAd(slot, activity);
            AdTestSupport.idle();
            ads.showAd(slot, activity, null);
            AdTestSupport.idle();
            // drainAsync lets any preference write the show queued land before the reload reads
            // it.
            AdTestSupport.drainAsync();
            ads.loadAd(slot, activity);
            AdTestSupport.idle();
            // The limit shows up only as no ready ad after the reload, while canShow(slot, false)
            // still answers true.
            assertTrue(AdSdkManager.getInstance().canShow(slot, false));
            assertFalse(AdSdkManager.getInstance().isAdReady(slot));
        }
    }

    @Test
    public void aStoredAdIsReportedFromCacheInsteadOfLoadingAgain() throws Exception {
        AdTestSupport.freshSdk();
        AdTestSupport.addPosition("{\"id\":1410,\"style\":\"mtg_reward_video\",\"adIds\":[\"r1\"]}");
        AdManager ads = AdManager.getInstance();
        Activity activity = AdTestSupport.activity();
        ads.loadAd(1410, activity);
        AdTestSupport.idle();
        // This is the ad kept by the first load. The final size check of 1 shows that the second
        // load stored no further copy.
        AdData stored = AdSdkManager.getInstance().fetchAd(1410, false);
        ads.setListener(1410, new AdViewListener() {
            @Override
            public void onAdFinish(int slot, AdData data, boolean cache, AdInfo info) {
                // The cached report passes the very object already stored, not a newly loaded one.
                assertSame(stored, data);
                heard.add("finish:" + cache);
            }
        });
        ads.loadAd(1410, activity);
        AdTestSupport.idle();
        assertEquals(Arrays.asList("finish:true"), heard);
        assertEquals(1, AdSdkManager.getInstance().adDataStore.getAll(1410).size());
    }
}
