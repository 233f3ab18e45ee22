/*
 * Schedules a periodic task from a run time kept in the default shared preferences, then hands it
 * to AlarmTaskScheduler as a PERIOD task, the default type.
 */
package com.st.ablibrary.scheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 使用Pref来作为记录周期的定时器
 */
public abstract class PrefScheduledTask extends ScheduledTask{
    public PrefScheduledTask(Context context) {
        super(context);
    }

    /**
     *
     * @param nextPrefName  执行的时间的 关联名称
     * @param intervalSec   执行间隔
     * @param actionName    发送的广播
     */
    public void scheduleFromPrefs(String key, long intervalSec, String nextPrefName, String actionName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AlarmTaskScheduler scheduler = AlarmTaskScheduler.getInstance(context);
        setKey(key);
        final long now = System.currentTimeMillis();
        final long intervalMillis = intervalSec * 1000L;
        // A missing or 0 value means the task has never run: it runs now, and the next alarm is
        // one interval away. Otherwise the stored time plus one interval is used, moved up to now
        // if already past. For example, 3600 s with a stored time two hours ago fires at once.
        long execTime = prefs.getLong(nextPrefName, 0);
        if (execTime == 0) {
            // never run - execute now and schedule next run
            execute();
            execTime = now + intervalMillis;
        } else {
            execTime += intervalMillis;
            if (execTime < now) {
                execTime = now;        // run now
            }
        }
        setTriggerTime(execTime);
        setInterval(intervalMillis);
        setAction(actionName);
        scheduler.schedule(this);
    }
}
