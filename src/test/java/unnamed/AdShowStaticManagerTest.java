/*
 * Checks that AdShowStaticManager counts banner shows only after init and that the counts carry
 * over to a new manager instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdShowStaticManagerTest {

    /**
     * Clears the private static instance by reflection, so getInstance builds a new manager that
     * has not been initialised.
     */
    private static AdShowStaticManager fresh() throws Exception {
        Field instance = AdShowStaticManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdShowStaticManager.getInstance();
    }

    @Test
    public void countsSurviveANewManagerAndNothingCountsBeforeInit() throws Exception {
        AdShowStaticManager manager = fresh();
        // Before init a show is not counted and the call returns 0.
        assertEquals(0, manager.recordBannerShow());

        manager.init(RuntimeEnvironment.getApplication());
        assertEquals(1, manager.recordBannerShow());
        assertEquals(2, manager.recordBannerShow());
        assertEquals(0, manager.getVideoShowCount());

        manager = fresh();
        manager.init(RuntimeEnvironment.getApplication());
        // A new manager reads back the 2 earlier shows once initialised, so the counts are kept
        // outside the instance.
        assertEquals(2, manager.getBannerShowCount());
    }
}
