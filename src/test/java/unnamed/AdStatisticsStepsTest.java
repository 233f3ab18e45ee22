/*
 * Checks which step events AdStatistics passes to the statistics API. No event is sent while
 * BaseSdk has no instance. Repeated tracks with two resets on the same day give two sends. After
 * the stored day is moved back, a reset lets the step be sent a third time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.snail.statics.SnailStaticsAPI;
import com.st.basesdk.BaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStatisticsStepsTest {

    @Test
    public void aStepIsSentOnceUntilTheFirstResetOfANewDayAndNeverWithNetworkAdsOff() throws Exception {
        final List<String> sent = new ArrayList<>();
        // The filler keeps only events for app id 512 whose names start with setep_. It records
        // each name together with eb_key1, which carries the second trackEvent argument, as the
        // later setep_1:home check shows.
        SnailStaticsAPI.sharedInstance().registerEventFiller(new EventFiller() {
            @Override
            public boolean accept(int appId, String event) {
                return appId == 512 && event.startsWith("setep_");
            }

            @Override
            public void onEvent(TrackEvent event) {
                sent.add(event.getName() + ":" + event.getProperties().optString("eb_key1"));
            }
        });
        // With the static instance of BaseSdk cleared, trackEvent sends nothing.
        Field plugin = BaseSdk.class.getDeclaredField("instance");
        plugin.setAccessible(true);
        plugin.set(null, null);
        AdStatistics.trackEvent("setep_1", "home");
        assertEquals(0, sent.size());

        AdTestSupport.freshSdk();
        // Four tracks of the same step, with two resets among them, give exactly two sends.
        // drainAsync lets each queued preference write land before the next call reads it.
        AdStatistics.trackEvent("setep_1", "home");
        AdTestSupport.drainAsync();
        AdStatistics.trackEvent("setep_1", "home");
        AdStatistics.resetDailySteps();
        AdTestSupport.drainAsync();
        AdStatistics.trackEvent("setep_1", "home");
        AdTestSupport.drainAsync();
        AdStatistics.resetDailySteps();
        AdTestSupport.drainAsync();
        AdStatistics.trackEvent("setep_1", "home");
        assertEquals(2, sent.size());

        // Lowering the stored ad_statistics_day value by one makes the next resetDailySteps act as
        // on a new day, so the step is sent again with its home value.
        AdPrefsUtil.saveInt("day_keyad_statistics_day", AdPrefsUtil.getInt("day_keyad_statistics_day", 0) - 1);
        AdStatistics.resetDailySteps();
        AdTestSupport.drainAsync();
        AdStatistics.trackEvent("setep_1", "home");
        assertEquals("setep_1:home", sent.get(2));
        assertEquals(3, sent.size());
    }
}
