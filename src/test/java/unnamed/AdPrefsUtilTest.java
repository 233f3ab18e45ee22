/*
 * Checks the preference helpers of AdPrefsUtil against a fixed clock. The interval test is strict,
 * and a count is reached when the stored value is at least the limit. incrementStoredCount writes
 * at once, while incrementCount writes only on ThreadUtil's thread. checkDayOnce answers false on
 * the first call of a day and true after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.snail.utilsdk.PreferencesHelper;
import com.st.basesdk.BaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPrefsUtilTest {

    @Test
    public void intervalIsStrictAndCountsAreReadAndIncremented() throws Exception {
        Application app = AdTestSupport.freshSdk();
        // The private timeHelper of BaseSdk is swapped by reflection, so every interval check
        // below sees a current time of 1300000.
        Field timeHelper = BaseSdk.class.getDeclaredField("timeHelper");
        timeHelper.setAccessible(true);
        timeHelper.set(BaseSdk.getInstance(), new DefaultTimeSource() {
            @Override
            public long getCurrentTime() {
                return 1300000L;
            }
        });
        PreferencesHelper.of(app).put("last", 1000000L);
        // A stored 1000000 against now 1300000 is exactly 300000 apart. That fails an interval of
        // 300000 but passes 299999, so the gap must exceed the interval.
        assertFalse(AdPrefsUtil.isIntervalElapsed("last", 300000L, true, 1302));
        assertTrue(AdPrefsUtil.isIntervalElapsed("last", 299999L, true, 1302));
        PreferencesHelper.of(app).put("last", 1600001L);
        // A stored time of 1600001, which is 300001 ahead of the fixed now, also passes the 300000
        // interval.
        assertTrue(AdPrefsUtil.isIntervalElapsed("last", 300000L, true, 1302));

        PreferencesHelper.of(app).put("count", 3);
        // With 3 stored, a limit of 3 counts as reached and a limit of 4 does not.
        assertTrue(AdPrefsUtil.isCountReached("count", 3, 0));
        assertFalse(AdPrefsUtil.isCountReached("count", 4, 0));
        AdPrefsUtil.incrementStoredCount("count", 0);
        assertEquals(4, AdPrefsUtil.getInt("count", 0));
        // incrementCount queues its write, so drainAsync has to run before the 5 can be read back.
        AdPrefsUtil.incrementCount("count", 0);
        AdTestSupport.drainAsync();
        assertEquals(5, AdPrefsUtil.getInt("count", 0));
        // A key with nothing stored counts up from the default 0 to 1.
        AdPrefsUtil.incrementCount("new", 0);
        AdTestSupport.drainAsync();
        assertEquals(1, AdPrefsUtil.getInt("new", 0));
    }

    @Test
    public void checkDayOnceIsTrueFromTheSecondCallOfADay() throws Exception {
        AdTestSupport.freshSdk();
        // The first call of the day answers false. Once its queued write lands, later calls answer
        // true.
        assertFalse(AdPrefsUtil.checkDayOnce("open"));
        AdTestSupport.drainAsync();
        assertTrue(AdPrefsUtil.checkDayOnce("open"));
        assertTrue(AdPrefsUtil.checkDayOnce("open"));
        // Lowering the stored day_keyopen value by one makes checkDayOnce treat the day as unseen,
        // so it answers false again.
        AdPrefsUtil.saveInt("day_keyopen", AdPrefsUtil.getInt("day_keyopen", 0) - 1);
        assertFalse(AdPrefsUtil.checkDayOnce("open"));
    }
}
