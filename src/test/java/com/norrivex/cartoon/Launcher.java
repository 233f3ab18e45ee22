package com.norrivex.cartoon;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import stubserver.AdConfigServer;
import stubserver.ChannelTrackServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (not an assertion test; the normal test run leaves it out):
 * mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric creates MainApp and GameActivity, runs the main looper past the push start (8 s),
 * then pauses and resumes the game once. The log, with the game's NativeGame lines and the
 * statistics events, goes to the console from MainApp's start on. The A/B configs come from the
 * config server stand-in, the install report and the channel from the channel-track stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static AdConfigServer server;
    private static ChannelTrackServer channelServer;

    @BeforeClass
    public static void startServers() throws IOException {
        ShadowLog.stream = System.out;
        server = AdConfigServer.start(0, new File("stubs/data/configures.json"));
        System.setProperty("adconfig.url", server.getUrl());
        channelServer = ChannelTrackServer.start(0, new File("stubs/data/channeltrack.json"));
        System.setProperty("channeltrack.url", channelServer.getUrl());
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        channelServer.stop();
    }

    @Test
    public void launch() throws InterruptedException {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000); // the stand-ins' answers arrive on OkHttp's threads
    }
}
