/*
 * Robolectric tests of LinkCheckManager: the install report, the channel fetch and its listener
 * calls, the next-day retention upload with its timed retries, and the attribution events.
 * ChannelTrackServer serves bodies from a temporary file that answer() rewrites, so a test can
 * change the replies partway through. The ad-config stub is started once and kept in a static
 * field. Every tracked event is recorded, and tests check them by name through sent and the
 * polling await; timed retries and delayed callbacks run by advancing the paused main looper.
 * setUp turns tracking on, writes the data, starts the servers and sets their URLs, then inits
 * BaseSdk and registers the recorder and listener; tearDown removes these.
 */
package com.st.channeltrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.PreferencesHelper;
import com.snail.utilsdk.SpUtil;
import com.st.basesdk.BaseSdk;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubserver.AdConfigServer;
import stubserver.ChannelTrackServer;
import unnamed.EventFiller;
import unnamed.TrackEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkCheckManagerTest {
    /**
     * One hour in milliseconds, used to set how long ago the previous show was.
     */
    private static final long HOUR = 3600_000L;
    /**
     * MEDIA carries only a media source; CHANNEL adds campaign and adgroup, which the retention
     * request later sends; NO_MEDIA carries none and makes the install report fail.
     */
    private static final String MEDIA = "{\"response_data\": {\"media_source\": \"toutiao\"}}";
    private static final String CHANNEL = "{\"response_data\": {\"media_source\": \"toutiao\", "
            + "\"campaign\": \"spring_blocks\", \"adgroup\": \"video_a\"}}";
    private static final String NO_MEDIA = "{\"response_data\": {}}";
    /**
     * The retain_callback body for a successful retention upload.
     */
    private static final String OK = "{\"status\": \"success\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application context;
    private static AdConfigServer configServer;
    private ChannelTrackServer server;
    private File data;
    /**
     * Copy-on-write lists, because OkHttp's threads add entries while the test thread reads them.
     */
    private final List<TrackEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Records the listener's calls in order, "now" for immediate and "delayed" for delayed.
     */
    private final List<String> told = new CopyOnWriteArrayList<>();
    private final EventFiller recorder = new EventFiller() {
        public boolean accept(int appId, String event) {
            // Accepts every event, app_show included, so the tests can count any name.
            return true;
        }

        public void onEvent(TrackEvent event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The metadata is set before BaseSdk init and before any start reads it.
        setTracking(true);
        data = tmp.newFile();
        // The default bodies are written before the stub starts, so its first request already
        // finds valid data.
        answer(NO_MEDIA, OK);
        server = ChannelTrackServer.start(0, data);
        System.setProperty("channeltrack.url", server.getUrl());
        // BaseSdk also asks the config server; its stand-in outlives the tests, so no request of
        // theirs fails over to the real host.
        if (configServer == null) {
            configServer = AdConfigServer.start(0, new File("stubs/data/configures.json"));
        }
        System.setProperty("adconfig.url", configServer.getUrl());
        BaseSdk.getInstance().init(context);
        SnailStaticsAPI.sharedInstance().registerEventFiller(recorder);
        LinkCheckManager.setListener(new LinkCheckListener() {
            public void onChannelUpdated() {
                told.add("now");
            }

            public void onChannelUpdatedDelayed() {
                told.add("delayed");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Each start registers an EventFiller for the process: drop this test's, it holds this app.
        Field fillers = SnailStaticsAPI.class.getDeclaredField("fillers");
        // Names of nested and anonymous classes begin with the outer class name followed by "$",
        // so the prefix test below catches those of LinkCheckManager.
        fillers.setAccessible(true);
        ((List<?>) fillers.get(SnailStaticsAPI.sharedInstance()))
                .removeIf(f -> f.getClass().getName().startsWith(LinkCheckManager.class.getName()));
        SnailStaticsAPI.sharedInstance().unregisterEventFiller(recorder);
        // The listener is static on LinkCheckManager, so it is cleared here to keep it from
        // reaching this test's lists from the next test.
        LinkCheckManager.setListener(null);
        server.stop();
        System.clearProperty("channeltrack.url");
        System.clearProperty("adconfig.url");
        LogUtils.setDebugEnabled(false);
    }

    private void setTracking(boolean on) {
        Bundle meta = new Bundle();
        meta.putBoolean("track_enabled", on);
        // Replaces the metadata of the installed package as Robolectric's package manager reports
        // it, which is where the track_enabled flag is read from.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = meta;
    }

    /** The stand-in's answer to activate_callback and get_channel_toutiao, and to retain_callback. */
    private void answer(String channel, String retain) throws Exception {
        // Example: answer(MEDIA, OK) serves the same media body for both activate_callback and
        // get_channel_toutiao, and {"status": "success"} for retain_callback.
        Files.write(data.toPath(), ("{\"activate_callback\": " + channel + ", \"get_channel_toutiao\": " + channel
                + ", \"retain_callback\": " + retain + "}").getBytes("UTF-8"));
    }

    private List<JSONObject> sent(String name) {
        // The properties of every recorded event with that name, in the order they arrived.
        return events.stream().filter(e -> e.getName().equals(name)).map(TrackEvent::getProperties)
                .collect(Collectors.toList());
    }

    /** Waits for n events of that name (OkHttp answers on its own threads). */
    private List<JSONObject> await(String name, int n) throws InterruptedException {
        await(() -> sent(name).size() >= n);
        // The wait accepts n or more events, but this assertion demands exactly n, so an extra
        // event fails the test with the event's name as the message.
        assertEquals(name, n, sent(name).size());
        return sent(name);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 checks 20 ms apart, about 10 s; unlike the other test class's version it
        // asserts nothing, so callers check afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /** Waits for the n-th failed retention upload and the retry it books after its event. */
    private void awaitFailAndRetry(int n) throws InterruptedException {
        await("s_stay_api_fail", n);
        // getNextScheduledTaskTime is zero while nothing is scheduled, so a non-zero value means
        // the retry has been posted.
        await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    /** The "basic" blocks of the requests sent so far, as LinkCheckManager logs them in debug. */
    private static List<JSONObject> basicBlocks() throws Exception {
        List<JSONObject> blocks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LinkCheckManager")) {
            if (item.msg.startsWith("请求参数=")) {
                // substring(5) drops the five-character prefix, leaving the JSON of the request.
                blocks.add(new JSONObject(item.msg.substring(5)).getJSONObject("basic"));
            }
        }
        return blocks;
    }

    /** Gives what must not happen the time to happen. */
    private void settle() throws InterruptedException {
        // The sleep lets network threads finish; idle then runs the main-looper tasks that are due
        // now, not delayed ones.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleMinutes(int minutes) {
        // Advances the paused main looper's clock, running every task scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(minutes, TimeUnit.MINUTES);
    }

    private void previousShowAgo(long millis) {
        // The retention judgement tested below compares against this stored show time.
        PreferencesHelper.of(context).put("show_time", System.currentTimeMillis() - millis);
    }

    @Test
    public void installReportIsSentOnce() throws Exception {
        answer(MEDIA, OK);
        LinkCheckManager.start(context);
        await("link_chexck_suc", 1);
        await("active_buy", 1);
        // A second start after success sends neither a second check event nor a second active_buy.
        LinkCheckManager.start(context);
        settle();
        assertEquals(1, sent("link_chexck_suc").size());
        assertEquals(0, sent("link_chexck_fail").size());
    }

    @Test
    public void installReportFailsWithoutMediaSource() throws Exception {
        LinkCheckManager.start(context);
        // eb_key1 carries the failure reason.
        assertEquals("media_source为空", await("link_chexck_fail", 1).get(0).getString("eb_key1"));
    }

    @Test
    public void installReportFailsWhenServerIsDown() throws Exception {
        server.stop();
        LinkCheckManager.start(context);
        // A refused connection shows up in the reason as a ConnectException.
        assertTrue(await("link_chexck_fail", 1).get(0).getString("eb_key1").contains("ConnectException"));
    }

    @Test
    public void newChannelIsReportedAndToldOnceAndAgainLater() throws Exception {
        answer(MEDIA, OK);
        // updateChannel is synchronized on the status: holding it lets both starts fetch before
        // either answer is stored, so the second answer finds the channel unchanged.
        synchronized (BaseSdk.getInstance().getStatusInfo()) {
            LinkCheckManager.start(context);
            LinkCheckManager.start(context);
        }
        JSONObject buy = await("active_buy", 1).get(0);
        // attr_url is the compact JSON of the whole response, which is MEDIA with its spaces
        // removed.
        assertEquals(MEDIA.replace(" ", ""), buy.getString("attr_url"));
        // googleaid is sent as empty here.
        assertEquals("", buy.getString("googleaid"));
        settle();
        // After settle only the immediate call has happened; the delayed one is still waiting on
        // the looper clock.
        assertEquals(Collections.singletonList("now"), told);
        // Advancing the clock by 5 s runs the delayed callback.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("now", "delayed"), told);

        // Now a bought user: fetches nothing.
        answer("{\"response_data\": {\"media_source\": \"other\"}}", OK);
        LinkCheckManager.start(context);
        settle();
        // active_buy still counts one, so this start sent no second one.
        assertEquals(1, sent("active_buy").size());
    }

    @Test
    public void retentionIsNotUploadedWithinADayOrAfterTwo() throws Exception {
        LinkCheckManager.start(context);
        await("link_chexck_fail", 1);
        previousShowAgo(HOUR);
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        // A previous show one hour ago is judged "1" and leads to no upload.
        assertEquals("1", await("s_stay_judge", 1).get(0).getString("eb_key2"));
        previousShowAgo(72 * HOUR);
        // Pausing, stopping and restarting the activity brings the app to the foreground again,
        // which triggers a second judgement.
        app.pause().stop().start();
        // 72 hours ago is judged "2", and again nothing is uploaded.
        assertEquals("2", await("s_stay_judge", 2).get(1).getString("eb_key2"));
        assertEquals(0, sent("s_stay_api_start").size());
    }

    @Test
    public void retentionNextDayIsUploadedOnce() throws Exception {
        LogUtils.setDebugEnabled(true);
        answer(CHANNEL, OK);
        LinkCheckManager.start(context);
        await("active_buy", 1);
        previousShowAgo(24 * HOUR);
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        // Exactly 24 hours ago is judged "3", which leads to the upload.
        assertEquals("3", await("s_stay_judge", 1).get(0).getString("eb_key2"));
        await("s_stay_api_success", 1);
        // The app's identity in each request; the retention request adds the stored channel
        List<JSONObject> basic = basicBlocks();
        assertEquals("1001 block block-key", basic.get(0).getString("product_id") + " "
                + basic.get(0).getString("app_id") + " " + basic.get(0).getString("app_key"));
        // Index 2 is the retention request, which comes after the two requests made at start.
        JSONObject retain = basic.get(2);
        assertEquals("1001 block block-key toutiao spring_blocks video_a", String.join(" ",
                retain.getString("product_id"), retain.getString("app_id"), retain.getString("app_key"),
                retain.getString("channel"), retain.getString("campaign"), retain.getString("ad_group")));
        // The success flag is stored just after the event
        await(() -> SpUtil.getInstance(context).getBoolean("key_has_save_link_check_next", false));
        // With the success flag stored, another show 24 hours later is neither judged nor uploaded
        // again.
        previousShowAgo(24 * HOUR);
        app.pause().stop().start();
        settle();
        assertEquals(1, sent("s_stay_judge").size());
        assertEquals(1, sent("s_stay_api_start").size());
    }

    @Test
    public void failedRetentionUploadIsRetriedAtMostThreeTimes() throws Exception {
        // The error text of this failure body is reported as eb_key2 of the fail event.
        answer(NO_MEDIA, "{\"status\": \"fail\", \"error\": \"not retained\"}");
        LinkCheckManager.start(context);
        await("link_chexck_fail", 1);
        previousShowAgo(24 * HOUR);
        Robolectric.buildActivity(Activity.class).setup();
        awaitFailAndRetry(1);
        assertEquals("not retained", sent("s_stay_api_fail").get(0).getString("eb_key2"));
        // The first retry waits 10 min; with the adsintest flag the later ones wait 2 min.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "adsintest").createNewFile());
        // Nine minutes is short of the first 10-minute retry, so still only one upload has
        // started.
        idleMinutes(9);
        assertEquals(1, sent("s_stay_api_start").size());
        for (int fails = 2; fails <= 4; fails++) {
            // For the second failure one more minute completes the first 10-minute wait; the third
            // and fourth each take a 2-minute wait.
            idleMinutes(fails == 2 ? 1 : 2);
            awaitFailAndRetry(fails);
        }
        idleMinutes(2);
        settle();
        List<JSONObject> starts = sent("s_stay_api_start");
        // Four starts in all: the first upload and three retries; after the fourth failure, two
        // more minutes bring no further start.
        assertEquals(4, starts.size());
        assertEquals("2", starts.get(3).getString("eb_key1"));
    }

    @Test
    public void attributionEventsCarryTheirData() throws Exception {
        Map<String, String> attr = new HashMap<>();
        attr.put("media_source", "toutiao");
        // reportAttribution sends active_buy with the map serialised as compact JSON.
        AttributionReporter.reportAttribution(context, attr);
        AttributionReporter.reportAfOpen(attr);
        AttributionReporter.reportAfOpen(new HashMap<String, String>());
        assertEquals("{\"media_source\":\"toutiao\"}", sent("active_buy").get(0).getString("attr_url"));
        List<JSONObject> opens = sent("af_open");
        assertEquals("{\"media_source\":\"toutiao\"}", opens.get(0).getString("attr_url"));
        // An empty map gives an af_open whose attr_url is missing or JSON null, and isNull accepts
        // either.
        assertTrue(opens.get(1).isNull("attr_url"));
    }

    @Test
    public void startDoesNothingWhileTrackingIsDisabled() throws Exception {
        // Turned off after setUp's init but before start, so only start sees tracking disabled.
        setTracking(false);
        LinkCheckManager.start(context);
        Robolectric.buildActivity(Activity.class).setup();
        settle();
        // The activity's app_show is still sent once, while none of the link-check events below
        // are.
        assertEquals(1, sent("app_show").size());
        for (String name : new String[]{"link_chexck_suc", "link_chexck_fail", "active_buy", "s_stay_judge"}) {
            assertEquals(name, 0, sent(name).size());
        }
    }
}
