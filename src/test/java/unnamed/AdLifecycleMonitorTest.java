/*
 * Starts the lifecycle monitor with the config JSON that AppInfoUtil reads from the app and
 * expects one log line under the empty tag. It then expects no dialog when one activity pauses and
 * stops and a second one starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLifecycleMonitorTest {

    @Test
    public void staysInactiveWithTheConfigFileAsItsIdIsUnderAHiddenKey() throws Exception {
        Application app = AdTestSupport.freshSdk();
        // Debug logging is on only around init, so the empty-tag log count covers just that call.
        // The finally turns it off again for later tests even if the assertion fails.
        LogUtils.setDebugEnabled(true);
        try {
            AdLifecycleMonitor.getInstance().init(app, AppInfoUtil.getConfigJson(app));
            assertEquals(1, ShadowLog.getLogsForTag("").size());
        } finally {
            LogUtils.setDebugEnabled(false);
        }
        // One activity is paused and stopped, then a new one is set up, which puts the monitor
        // through a leave-and-return cycle. No dialog may come of it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
