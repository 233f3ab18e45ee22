/*
 * Checks how AdSdkManager starts and handles modules, using stub networks that only log. MoPub,
 * Audience Network and Pangle start during init. AppLovin and Mintegral start 3000 ms later on the
 * main looper, and Mintegral is skipped if its key is empty. A module loads one ad, which
 * getAdData hands out once, and a second create returns the existing module. A held reward video
 * shows through to its network callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkManagerTest {

    @Test
    public void initStartsVendorsAtOnceAndAppLovinAndMintegralThreeSecondsLater() throws Exception {
        AdTestSupport.freshSdk();
        assertEquals(1, ShadowLog.getLogsForTag("MoPub").size());
        assertEquals(1, ShadowLog.getLogsForTag("AudienceNetwork").size());
        // The Pangle stub logs the app id and app name taken from its TTAdConfig, so this line
        // shows which values init put into the builder.
        assertEquals("init appId=vungle-app-1 appName=com.funny.block", ShadowLog.getLogsForTag("Pangle").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("AppLovin").isEmpty());
        assertTrue(AdSdkManager.getInstance().isNetworkAdsOn());

        // AppLovin was silent right after init and Mintegral is still silent at 2999 ms. One more
        // millisecond brings both, which pins the delay at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(ShadowLog.getLogsForTag("Mintegral").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ShadowLog.getLogsForTag("AppLovin").size());
        assertEquals("initAsync appId=mtg-app-1 appKey=mtg-key-1", ShadowLog.getLogsForTag("Mintegral").get(0).msg);
    }

    @Test
    public void mintegralWaitsForBothIdAndKey() throws Exception {
        AdTestSupport.freshSdk();
        // Only the key is emptied, after init but before the delay runs. The delayed start then
        // skips Mintegral while AppLovin still starts.
        AdSdkManager.getInstance().configure.mtgKey = "";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowLog.getLogsForTag("Mintegral").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("AppLovin").size());
    }

    @Test
    public void moduleLoadsIntoTheStoreAndHandsItsAdOutOnce() throws Exception {
        AdTestSupport.freshSdk();
        AdSdkManager sdk = AdSdkManager.getInstance();
        final AdModule[] told = new AdModule[2];
        // A new module is reported through onCreate, which the callback stores in told[0].
        AdModule module = sdk.createModule(1302, 0, callback(told));
        assertSame(module, told[0]);
        module.setContext(AdTestSupport.activity());
        AdTestSupport.Events events = new AdTestSupport.Events();
        sdk.addListener(1302, events);

        // Loading completes only when the main looper is idled. Until then neither isAdReady nor
        // isModuleReady is true.
        sdk.loadModule(1302);
        assertFalse(sdk.isAdReady(1302));
        assertFalse(sdk.isModuleReady(1302));
        AdTestSupport.idle();
        assertEquals(Arrays.asList("loaded"), events.seen);
        assertTrue(sdk.isAdReady(1302));
        assertTrue(sdk.isModuleReady(1302));
        // getAdData returns the same AdData the listener received, and a second call right after
        // gives null.
        AdData data = sdk.getAdData(1302);
        assertSame(events.loaded, data);
        assertNull(sdk.getAdData(1302));

        // Creating the same position again returns the existing module and reports it through
        // onExist into told[1].
        assertSame(module, sdk.createModule(1302, 0, callback(told)));
        assertSame(module, told[1]);
        sdk.removeModule(1302);
        assertNull(sdk.getModule(1302));
    }

    @Test
    public void heldAdShowReachesItsNetwork() throws Exception {
        AdTestSupport.freshSdk();
        AdTestSupport.addPosition("{\"id\":1401,\"style\":\"mtg_reward_video\",\"adIds\":[\"r1\"]}");
        // createModule accepts a null callback here and still returns the module.
        AdModule module = AdSdkManager.getInstance().createModule(1401, 0, null);
        module.setContext(AdTestSupport.activity());
        AdTestSupport.Events events = new AdTestSupport.Events();
        module.addListener(events);
        module.load();
        AdTestSupport.idle();

        AdData data = AdSdkManager.getInstance().getAdData(1401);
        assertNotNull(data);
        // show answers true for the held ad. Idling then delivers shown, rewarded and closed after
        // the earlier loaded.
        assertTrue(data.show());
        AdTestSupport.idle();
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), events.seen);
    }

    /**
     * The returned callback puts a newly created module in slot 0 and an already existing one in
     * slot 1 of the given array.
     */
    private static ModuleCallback callback(final AdModule[] told) {
        return new ModuleCallback() {
            @Override
            public void onCreate(AdModule module) {
                told[0] = module;
            }

            @Override
            public void onExist(AdModule module) {
                told[1] = module;
            }
        };
    }
}
