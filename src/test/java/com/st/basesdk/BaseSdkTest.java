/*
 * Robolectric tests of BaseSdk's start-up and its A/B config requests, run against a local stub
 * server that serves a JSON file. Before each test, setUp clears the singleton, starts the stub on
 * a free port, points the "adconfig.url" system property at it and registers a filler that
 * collects the properties of "ab_request_error" events; tearDown undoes each step. Requests answer
 * on other threads, so assertions poll through await, which gives up after about twenty seconds.
 * The tests cover answers that arrive, stored answers used while the server is down, reported
 * error codes, an id already in flight, and AdConfigManager applying the answers.
 */
package com.st.basesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norrivex.cartoon.NormalABBean;
import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtils;
import com.st.ad.adSdk.configure.AdConfigManager;
import com.st.ad.adSdk.configure.RewardIntervalABInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubserver.AdConfigServer;
import unnamed.EventFiller;
import unnamed.TrackEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseSdkTest {
    /**
     * Only the in-flight test uses this path, to build a URL on a socket that never answers.
     */
    private static final String PATH = "/ad/management/get_configures_list/v4";
    /**
     * Compared as an exact string with eb_key1, so the order of the ids and the absence of spaces
     * both matter.
     */
    private static final String ALL_IDS = "1948,2003,2302,2303,2304,2305,2306,2307,2308";

    private AdConfigServer server;
    /**
     * A copy-on-write list, because events may be added from request threads while the test thread
     * streams the list.
     */
    private final List<JSONObject> errors = new CopyOnWriteArrayList<>();
    private final EventFiller filler = new EventFiller() {
        @Override
        public boolean accept(int appId, String event) {
            // Only error events are accepted, so errors holds nothing but their properties.
            return "ab_request_error".equals(event);
        }

        @Override
        public void onEvent(TrackEvent event) {
            errors.add(event.getProperties());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Resetting first means each test's init builds a fresh BaseSdk rather than reusing the
        // previous test's.
        resetSdk();
        // Port 0 lets the OS pick a free port, and getUrl carries that port.
        server = AdConfigServer.start(0, new File("stubs/data/configures.json"));
        // The property must be set before init, or the start's requests would not reach the stub.
        System.setProperty("adconfig.url", server.getUrl());
        SnailStaticsAPI.sharedInstance().registerEventFiller(filler);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("adconfig.url");
        SnailStaticsAPI.sharedInstance().unregisterEventFiller(filler);
        // Some tests turn debug logging on to read the ABTest logs, so it is switched off for the
        // next test.
        LogUtils.setDebugEnabled(false);
    }

    // Each test starts the program anew
    private static void resetSdk() throws Exception {
        Field instance = BaseSdk.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its declared access.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // Requests of an earlier test may still report: look for the expected event
    private void awaitError(String ids, String code) throws InterruptedException {
        // optString returns "" for a missing key, so an event that lacks eb_key1 or eb_key2 never
        // matches.
        await(() -> errors.stream().anyMatch(e -> ids.equals(e.optString("eb_key1")) && code.equals(e.optString("eb_key2"))));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 checks 20 ms apart, about 20 s in all; the loop stops as soon as the
        // condition holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        // The final check fails the test if the condition never held within the time limit.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the start's answer is stored and counts as answered (2302 is its last id). */
    private static void awaitStartAnswer() throws Exception {
        Field answered = AbTestManager.class.getDeclaredField("answered");
        answered.setAccessible(true);
        // The set is read once and then polled, so the wait only sees ids that the manager adds to
        // this same set instance.
        Set<?> ids = (Set<?>) answered.get(BaseSdk.getInstance().getAbManager());
        // 2302 autoboxes to an Integer, which matches the set's elements.
        await(() -> ids.contains(2302));
    }

    private static NormalABBean luckyBean() {
        return BaseSdk.getInstance().getAbTest().getBean(1948, NormalABBean.class);
    }

    private void startWithServerDown() {
        // Stopping the stub before init makes every request of this start fail.
        server.stop();
        BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void luckyGoldSwitchArrivesFromServer() throws Exception {
        BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
        await(() -> luckyBean() != null);
        // The value 1 for id 1948 comes from the stub's configures.json.
        assertEquals(1, luckyBean().getLuckyGoldSwitch());
    }

    @Test
    public void configureWithoutSplitTimeKeepsTheNinetySecondInterval() throws Exception {
        RewardIntervalABInfo interval = new RewardIntervalABInfo();
        // The JSON has no split-time field, so the default of 90000 ms (90 s) is expected.
        interval.parseJson(new JSONObject("{\"configure_id\":1,\"lucky_gold_switch\":1}"));
        assertEquals(90000L, interval.getIntervalMillis());
    }

    @Test
    public void serverDownReportsStateOneAfterRetries() throws Exception {
        startWithServerDown();
        awaitError(ALL_IDS, "1");
        assertNull(luckyBean());
    }

    @Test
    public void laterStartReadsStoredAnswer() throws Exception {
        BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
        awaitStartAnswer();
        resetSdk();
        // The first start stored its answer; this second start, with the server down, must read it
        // from storage while still reporting the failure.
        startWithServerDown();
        assertEquals(1, luckyBean().getLuckyGoldSwitch());
        awaitError(ALL_IDS, "1");
    }

    @Test
    public void abAnswerOverridesOnlyLimitsTheFileSets() throws Exception {
        // Debug logging is on so the ABTest log lines counted at the end get written.
        LogUtils.setDebugEnabled(true);
        BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
        AdConfigManager manager = AdConfigManager.create();
        manager.load(AppInfoUtil.getConfigJson(RuntimeEnvironment.getApplication()));
        // The app's config JSON holds 8 configures before any A/B answer is applied.
        assertEquals(8, manager.getConfigures().size());
        awaitStartAnswer();
        // The other ids' answers, on OkHttp's threads, may take the apply the main thread was due and
        // post it again: run the main thread until the answer is applied
        String answered1302 = "--id==1302--abId==2302--style==mtg_reward_video--adIds==[rewardedVideo]"
                + "--installTime==time:-1--intervalTime==time:60--triggleCount==count:-1--needReset:true"
                + "--showCount==count:30--needReset:true";
        await(() -> {
            // Each poll runs the tasks posted to the paused main looper, so an apply that was
            // posted again still gets to run.
            shadowOf(Looper.getMainLooper()).idle();
            return manager.toString().contains(answered1302);
        });
        String text = manager.toString();
        // The whole text is the assertion message, so a failure shows what the manager actually
        // holds.
        assertTrue(text, text.contains("--id==1303--abId==2303--style==mtg_reward_video--adIds==[rewardedVideo]"
                + "--installTime==time:-1--intervalTime==time:30--triggleCount==count:-1--needReset:true"
                + "--showCount==count:20--needReset:true"));
        // The manager's own requests: 2302 was answered at start, the other seven are asked again
        await(() -> ShadowLog.getLogsForTag("ABTest").stream().filter(l -> l.msg.startsWith("解密后-onResponse=[")).count() == 8);
    }

    @Test
    public void idInFlightIsNotAskedAgainButItsListenerHears() throws Exception {
        LogUtils.setDebugEnabled(true);
        List<Integer> heard = new CopyOnWriteArrayList<>();
        // A socket that takes the connection and never answers keeps the start's request in flight
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("adconfig.url", "http://127.0.0.1:" + silent.getLocalPort() + PATH);
            BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
            // The listener records each id it hears; 1948 is already part of the start's pending
            // request.
            BaseSdk.getInstance().getAbManager().requestConfig(1948, (id, fromCache) -> heard.add(id), true);
            assertTrue(ShadowLog.getLogsForTag("ABTest").stream().anyMatch(l -> l.msg.equals("业务id：1948--正在请求")));
            // While the start's request is still pending, the listener has not been called.
            assertTrue(heard.isEmpty());
        }
        // Closing the socket at the end of the try block ends the pending request, and only then
        // is 1948 heard.
        await(() -> !heard.isEmpty());
        assertEquals(1948, (int) heard.get(0));
    }

    @Test
    public void httpErrorStatusIsReportedWithIdsJoined() throws Exception {
        // The stub has no handler at this path, which leads to the 404 expected below.
        System.setProperty("adconfig.url", "http://127.0.0.1:" + server.getPort() + "/ad/management/other");
        BaseSdk.getInstance().init(RuntimeEnvironment.getApplication());
        // A request of one id made meanwhile does not change the ids reported
        BaseSdk.getInstance().getAbManager().requestConfig(1948, null, true);
        // The reported ids are still the start's full list, not 1948 alone.
        awaitError(ALL_IDS, "404");
    }
}
