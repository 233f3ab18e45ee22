/*
 * Provides shared setup for the ad tests. Call freshSdk before addPosition: freshSdk builds a new
 * AdSdkManager, and a position put into the configures of an earlier instance would not be seen.
 * idle runs only the main-looper tasks that are due now. drainAsync blocks until a marker task on
 * ThreadUtil's thread has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.basesdk.BaseSdk;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fresh ad singletons for each test, the ad sdk started on the config file, and a listener that
 * writes down what a module tells.
 */
public class AdTestSupport {

    static Application freshSdk() throws Exception {
        // Writes still queued from the previous test finish first, so they do not run during this
        // test's setup.
        drainAsync();
        // Each class must hold its singleton in a static field named exactly instance, or
        // getDeclaredField throws NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{AdSdkManager.class, BaseSdk.class, AdManager.class, AdLifecycleMonitor.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The A/B requests of the config file go to a closed local port.
        System.setProperty("adconfig.url", "http://127.0.0.1:1/");
        Application app = RuntimeEnvironment.getApplication();
        // BaseSdk is initialised before AdSdkManager, which receives the application for both of
        // its arguments.
        BaseSdk.getInstance().init(app);
        AdSdkManager.getInstance().init(app, app);
        return app;
    }

    static Activity activity() {
        // Robolectric's setup takes the activity through create, start and resume before get
        // returns it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Adds a position to the loaded configures, e.g. {"id":1401,"style":"mtg_banner","adIds":["b1"]}.
     */
    static AdModuleConfig addPosition(String json) throws Exception {
        // The parsed position is stored under its own id, so adding a second position with the
        // same id overwrites the first.
        AdModuleConfig config = new AdModuleConfig();
        config.load(new JSONObject(json));
        AdSdkManager.getInstance().configure.getConfigures().put(config.id, config);
        return config;
    }

    /**
     * Waits for the writes AdPrefsUtil queued on ThreadUtil's thread.
     */
    public static void drainAsync() throws InterruptedException {
        // The marker is queued after the pending writes. Its countDown means they are done,
        // provided ThreadUtil runs tasks one at a time and in order.
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        ThreadUtil.runAsync(done::countDown);
        done.await();
    }

    static void idle() {
        // Delayed tasks are not run here; the timing checks use idleFor on the main looper for
        // those.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Records each callback as a word in seen, writing rewarded or skipped according to the flag.
     * It keeps the last loaded AdData so identity checks can compare against it.
     */
    static class Events implements AdListener {
        final List<String> seen = new ArrayList<>();
        AdData loaded;

        @Override
        public void onAdLoaded(int position, AdData data) {
            loaded = data;
            seen.add("loaded");
        }

        @Override
        public void onAdFailed(int position, String message) {
            seen.add("failed");
        }

        @Override
        public void onAdShown(int position, AdData data) {
            seen.add("shown");
        }

        @Override
        public void onAdClicked(int position, AdData data) {
            seen.add("clicked");
        }

        @Override
        public void onAdClosed(int position, AdData data) {
            seen.add("closed");
        }

        @Override
        public void onAdRewarded(int position, AdData data, boolean skipped) {
            seen.add(skipped ? "skipped" : "rewarded");
        }
    }
}
