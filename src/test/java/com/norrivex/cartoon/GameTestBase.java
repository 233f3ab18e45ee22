package com.norrivex.cartoon;

import android.os.Looper;

import com.snail.statics.SnailStaticsAPI;
import com.st.basesdk.BaseSdk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdConfigServer;
import stubserver.ChannelTrackServer;
import unnamed.AdManager;
import unnamed.AdSdkManager;
import unnamed.AdTestSupport;
import unnamed.EventFiller;
import unnamed.TrackEvent;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the program does and collects what comes out: the game's NativeGame calls
 * and the statistics events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestBase.FreshApp.class)
public abstract class GameTestBase {

    /** MainApp as in a fresh process: the process-wide singletons it starts are new for each test. */
    public static class FreshApp extends MainApp {
        @Override
        public void onCreate() {
            try {
                for (Class<?> c : new Class<?>[]{BaseSdk.class, AdSdkManager.class, AdManager.class}) {
                    Field instance = c.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            SdkCenter.instance = new SdkCenter();
            super.onCreate();
        }
    }

    final List<TrackEvent> events = new ArrayList<>();
    private final EventFiller filler = new EventFiller() {
        @Override
        public boolean accept(int appId, String event) {
            // The game's own: channel tracking's come from OkHttp's threads
            return Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onEvent(TrackEvent event) {
            events.add(event);
        }
    };

    private static AdConfigServer server;
    private static ChannelTrackServer channelServer;

    /**
     * The A/B config server stand-in, answering no configs: each test sets what it needs; the
     * channel-track stand-in answers as the start's does.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        File none = File.createTempFile("configures", ".json");
        Files.write(none.toPath(), "[]".getBytes());
        server = AdConfigServer.start(0, none);
        System.setProperty("adconfig.url", server.getUrl());
        channelServer = ChannelTrackServer.start(0, new File("stubs/data/channeltrack.json"));
        System.setProperty("channeltrack.url", channelServer.getUrl());
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        channelServer.stop();
        System.clearProperty("adconfig.url");
        System.clearProperty("channeltrack.url");
    }

    @Before
    public void listen() {
        SnailStaticsAPI.sharedInstance().registerEventFiller(filler);
    }

    /**
     * The ad writes queued on ThreadUtil's thread end with the test: Robolectric drops the
     * SharedPreferences writes still queued when a test ends, and a commit waiting on one would block
     * that thread for good (channel tracking writes the same store from OkHttp's threads).
     */
    @After
    public void stopListening() throws InterruptedException {
        SnailStaticsAPI.sharedInstance().unregisterEventFiller(filler);
        AdTestSupport.drainAsync();
    }

    static ActivityController<GameActivity> start() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle(0);
        return game;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The game's native calls so far, e.g. "callNativeVoid(resumeGame, 0, )". */
    static List<String> nativeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static String lastNativeCall() {
        List<String> calls = nativeCalls();
        return calls.get(calls.size() - 1);
    }

    /** The last event of that name, or null. */
    TrackEvent event(String name) {
        TrackEvent found = null;
        for (TrackEvent e : events) {
            if (e.getName().equals(name)) {
                found = e;
            }
        }
        return found;
    }
}
