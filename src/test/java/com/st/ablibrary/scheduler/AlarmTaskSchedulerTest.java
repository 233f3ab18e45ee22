/*
 * Drives AlarmTaskScheduler against Robolectric's shadow AlarmManager: tasks are scheduled, the
 * PendingIntent of a queued alarm is sent by hand, and the main looper is drained so the scheduler
 * handles it before any assertion. runs counts the execute calls of the test's own tasks. The
 * singleton is cleared before each test, because it would otherwise keep the first test's context.
 */
package com.st.ablibrary.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmTaskSchedulerTest {

    private Context context;
    private ShadowAlarmManager alarms;
    private AlarmTaskScheduler scheduler;
    /**
     * Counts execute calls; it starts at zero in each test because JUnit makes a new instance per
     * test.
     */
    private int runs;

    @Before
    public void setUp() throws Exception {
        // The scheduler keeps the first context for the process; each test gets its own app.
        Field instance = AlarmTaskScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        scheduler = AlarmTaskScheduler.getInstance(context);
    }

    /**
     * Key and action are both set to the given name, so an alarm can be matched to its task by the
     * intent's action.
     */
    private ScheduledTask task(String key) {
        ScheduledTask task = new ScheduledTask(context) {
            @Override
            public void execute() {
                runs++;
            }
        };
        task.setKey(key);
        task.setAction(key);
        return task;
    }

    /**
     * Sends the alarm's PendingIntent as the system would, then idles the main looper so the
     * scheduler's handling has run before the caller checks runs.
     */
    private void fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void periodTaskRunsOnItsAlarmAndBooksTheNextOneIntervalLater() throws Exception {
        ScheduledTask task = task("period");
        task.setTriggerTime(1000L);
        task.setInterval(60_000L);
        scheduler.schedule(task);
        // getNextScheduledAlarm also removes the alarm from the shadow's list, so the later call
        // sees only the alarm booked after firing.
        ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertEquals(1000L, first.triggerAtTime);

        // The first trigger time 1000 is used as given; after firing, the next alarm is one
        // interval past the run, bounded by the clock before and after the fire.
        long before = System.currentTimeMillis();
        fire(first);
        assertEquals(1, runs);
        long next = alarms.getNextScheduledAlarm().triggerAtTime;
        assertTrue(next >= before + 60_000L && next <= System.currentTimeMillis() + 60_000L);
    }

    @Test
    public void stoppedTaskIgnoresItsQueuedAlarmAndRemoveTaskCancels() throws Exception {
        ScheduledTask task = task("stop");
        scheduler.schedule(task);
        // peek leaves the alarm registered, so stopTask's cancel can be checked; firing the
        // captured intent anyway shows that a stopped task ignores its queued alarm.
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        scheduler.stopTask("stop");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        fire(alarm);
        assertEquals(0, runs);

        ScheduledTask other = task("remove");
        scheduler.schedule(other);
        scheduler.removeTask(other);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void clockingTaskOutsideItsHourOnlyBooksTheHourAhead() throws Exception {
        // Two hours ahead of now, wrapping past midnight through the modulo, puts the alarm
        // outside the task's hour: firing runs nothing and books the next alarm at that hour, on
        // the minute.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        ScheduledTask task = task("clock");
        task.setType(ScheduledTask.ScheduleType.CLOCKING);
        task.setClockHour(hour);
        scheduler.schedule(task);
        fire(alarms.getNextScheduledAlarm());

        assertEquals(0, runs);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
    }

    @Test
    public void refreshTasksKeepsOnlyListedValidHours() {
        // The non-numeric x and the out-of-range 25 are dropped, leaving one alarm whose action is
        // the prefix plus the hour; refreshing with 9 replaces it instead of adding a second.
        scheduler.refreshTasks(new String[]{"8", "x", "25"}, "msg_", null);
        assertActions("msg_8");
        scheduler.refreshTasks(new String[]{"9"}, "msg_", null);
        assertActions("msg_9");
    }

    /**
     * Exactly one alarm may be scheduled, and its saved intent must carry the given action.
     */
    private void assertActions(String action) {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(action, shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void prefTaskNeverRunBeforeRunsAtOnce() {
        PrefScheduledTask task = new PrefScheduledTask(context) {
            @Override
            public void execute() {
                runs++;
            }
        };
        long before = System.currentTimeMillis();
        // With no stored next time the task runs at once and books its next run interval seconds
        // later, so 5000 becomes 5,000,000 ms.
        task.scheduleFromPrefs("pref", 5000L, "pref_next", "pref_action");
        assertEquals(1, runs);
        // The interval is in seconds: the next run is 5000 s away
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime >= before + 5000 * 1000L);

        // A stored next time under the second key, here 1, means the task has run before, so the
        // second call does not run it and runs stays at 1.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_next2", 1L).commit();
        task.scheduleFromPrefs("pref2", 5000L, "pref_next2", "pref_action2");
        assertEquals(1, runs);
    }
}
