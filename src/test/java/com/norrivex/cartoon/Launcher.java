package com.norrivex.cartoon;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (not an assertion test; the normal test run leaves it out):
 * mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric creates MainApp and GameActivity; the log, with the game's NativeGame lines, goes
 * to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Past the push start, 8 s after launch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
