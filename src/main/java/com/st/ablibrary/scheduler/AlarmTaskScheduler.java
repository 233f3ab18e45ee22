/*
 * Runs one-shot wake-up alarms that rearm themselves, so each task repeats either at a fixed
 * interval or once a day at a set hour. schedule registers one broadcast receiver per task key on
 * its first call and sets an RTC_WAKEUP alarm for the task's trigger time. The alarm's broadcast
 * carries the key, and the receiver looks the task up in the shared map, runs it and then either
 * calls schedule again with the next time or removes the task. stopTask and refreshTasks take
 * tasks out of the map, cancel their alarms and unregister their receivers. refreshTasks also
 * creates missing hourly tasks.
 */
package com.st.ablibrary.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.snail.utilsdk.LogUtils;

import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handle scheduled tasks, regularly repeated.
 */
public class AlarmTaskScheduler {
    private static AlarmTaskScheduler instance;

    private Context context;
    private AlarmManager alarmManager;
    /**
     * Maps a task key to its task and the receiver registered for it. It stays null when the
     * instance was built without a context, and then every public method returns early.
     */
    private ConcurrentHashMap<String, RegisteredTask> tasks;

    private AlarmTaskScheduler(Context context) {
        // With a null context every field stays null and the instance does nothing. Because
        // getInstance caches it, later calls that pass a real context still get this same
        // instance.
        if (context == null) {
            return;
        }
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.tasks = new ConcurrentHashMap<>();
    }

    /**
     * The instance is created lazily under the class lock, and the context argument is ignored on
     * every call after the first.
     */
    public static synchronized AlarmTaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmTaskScheduler(context);
        }
        return instance;
    }

    /**
     * Schedule a task for a repeated execution.
     *
     * @param st task
     */
    public void schedule(ScheduledTask st) {
        // A task without an action could never match a receiver's IntentFilter, so it is ignored.
        // The key must be non-null, because ConcurrentHashMap rejects null keys.
        if (context == null
                || alarmManager == null
                || st == null
                || TextUtils.isEmpty(st.getAction())
                || tasks == null) {
            return;
        }
        synchronized (tasks) {
            // The receiver is registered only the first time a key is scheduled. Later calls,
            // including the reschedule from onReceive, reuse that receiver and only reset the
            // alarm.
            if (!tasks.containsKey(st.getKey())) {
                tasks.put(st.getKey(), registerTask(st, context));
            }
        }
        // The key travels as an extra so the receiver can find the task. PendingIntent matching
        // ignores extras, and the request code here is always 0, so tasks are told apart by action
        // alone. FLAG_UPDATE_CURRENT overwrites the extra of an existing PendingIntent with the
        // same action.
        Intent intent = new Intent(st.getAction());
        intent.putExtra("key_scheduler_task", st.getKey());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The PendingIntent is kept on the task so stopTask and refreshTasks can cancel the armed
        // alarm later.
        st.setPendingIntent(pendingIntent);
        long time = st.getTriggerTime();
        try {
            // set replaces any earlier alarm for an equal PendingIntent, so rescheduling does not
            // stack alarms. A trigger time already in the past, such as the initial 0, fires at
            // once.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }catch (SecurityException ignored){
            // The exception is only logged, which leaves the task and its receiver registered but
            // with no alarm armed.
            LogUtils.i("ABTest", "SecurityException");
        }
    }


    public void stopTask(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        if (tasks == null) {
            return;
        }
        RegisteredTask rt;
        // Once the key is removed, any later broadcast for it finds nothing in onReceive and is
        // dropped.
        synchronized (tasks) {
            rt = tasks.remove(taskKey);
        }
        if (rt != null) {
            ScheduledTask task = rt.task;
            if (task != null) {
                if (LogUtils.isDebug()) {
                    LogUtils.d("ABTest","stopTask---taskKey：", taskKey);
                }
                // The cancelled flag makes onReceive skip this task object if it is still looked
                // up. No code in the scheduler ever sets the flag back to false.
                task.setCancelled(true);
                PendingIntent pi = task.getPendingIntent();
                if (pi != null && alarmManager != null) {
                    // Cancel the task.
                    alarmManager.cancel(task.getPendingIntent());
                }
                // The PendingIntent is cleared only after cancel, because cancel needs that same
                // PendingIntent to match the armed alarm.
                task.clearPendingIntent();
            }
            BroadcastReceiver taskReceiver = rt.receiver;
            if (taskReceiver != null) {
                context.unregisterReceiver(taskReceiver);
            }
        }
    }

    /**
     * The task is stopped by key, so any other task object registered under the same key is
     * stopped too.
     */
    public void removeTask(ScheduledTask st) {
        if (st != null) {
            stopTask(st.getKey());
        }
    }

    /**
     * Builds the receiver for one task and registers it for the task's action. At run time the
     * receiver ignores the captured st and reads the current task from the map using the intent's
     * key.
     */
    private RegisteredTask registerTask(final ScheduledTask st, Context context) {
        // Create receiver.
        BroadcastReceiver taskReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String taskKey = intent.getStringExtra("key_scheduler_task");

                // Broadcasts that lack the key extra are ignored. So are broadcasts for keys no
                // longer in the map, which is how late alarms of a stopped task are dropped.
                if (TextUtils.isEmpty(taskKey) || TextUtils.isEmpty(action) || tasks == null) {
                    return;
                }

                RegisteredTask rt;
                synchronized (tasks) {
                    rt = tasks.get(taskKey);
                }
                if (rt == null) {
                    return;
                }
                ScheduledTask st = rt.task;
                if (st == null || st.isCancelled()) {
                    return;
                }
                if (LogUtils.isDebug()) {
                    LogUtils.d("ABTest", "onReceive()---taskKey：", taskKey, " action: ", action);
                }
                //执行下次闹钟
                if (st.getType() == ScheduledTask.ScheduleType.PERIOD) {
                    // For PERIOD tasks the task runs first, then is rearmed interval milliseconds
                    // from now; for example, 60000 at 12:00:00 arms 12:01:00. An interval of 0 or
                    // less makes it run once and fall through to removeTask.
                    st.execute();
                    if (st.getInterval() > 0) {
                        long nextTime = System.currentTimeMillis() + st.getInterval();
                        st.setTriggerTime(nextTime);
                        schedule(st);
                        return;
                    }
                } else if (st.getType() == ScheduledTask.ScheduleType.CLOCKING) {
                    Calendar calendar = Calendar.getInstance();
                    int clockHour = st.getClockHour();
                    // For CLOCKING tasks the task runs only when the alarm lands within the first
                    // ten minutes of its hour. Taking clockHour 8: at 08:05 it runs and rearms for
                    // tomorrow 08:00:00; at 06:30 it adds two hours, zeroes minutes and seconds
                    // and arms 08:00:00 today without running; at 08:15 it arms tomorrow 08:00:00
                    // without running. A negative hour falls through to removeTask.
                    if (clockHour >= 0) {
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);
                        if (hour == clockHour && minutes < 10) {//在设置的小时之内，且分钟少于10分钟
                            st.execute();
                            //启动明天的定时器
                            calendar.add(Calendar.DATE, 1);
                            calendar.set(Calendar.HOUR_OF_DAY, clockHour);
                        } else if (hour < clockHour) {
                            calendar.add(Calendar.HOUR_OF_DAY, (clockHour - hour));
                        } else {
                            calendar.add(Calendar.DATE, 1);
                            calendar.set(Calendar.HOUR_OF_DAY, clockHour);
                        }
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);

                        long nextTime = calendar.getTimeInMillis();
                        st.setTriggerTime(nextTime);
                        schedule(st);
                        return;     // return from here
                    }
                } else {
                    // Any other type, including null, returns here, leaving the task registered
                    // with no alarm armed.
                    return;
                }

                // This line is reached only by a PERIOD task with no positive interval or a
                // CLOCKING task with a negative hour. It unregisters the very receiver that is
                // running.
                removeTask(st);
            }
        };
        // The filter matches on action alone, so keys that share an action each receive the
        // other's broadcasts and rely on the key extra to pick their own task.
        IntentFilter filter = new IntentFilter(st.getAction());
        context.registerReceiver(taskReceiver, filter);
        return new RegisteredTask(st, taskReceiver);
    }

    /**
     * Refresh clocking tasks.
     *
     * @param fetchHours hours of the day (0-23) to run at
     * @param keyPrefix  prefix of the task keys
     * @param callback   run at each of these hours
     */
    public void refreshTasks(String[] fetchHours, String keyPrefix, Runnable callback) {
        if (tasks == null) {
            return;
        }

        // Clear invalid consumption task
        synchronized (tasks) {
            if (LogUtils.isDebug()) {
                LogUtils.i("ABTest", "----删除无用消息任务-start----");
            }
            // The first pass removes tasks under keyPrefix whose key is not keyPrefix plus one of
            // the given hour strings, compared as raw strings. With prefix "msg_" and hours "8"
            // and "20", a task "msg_08" is removed. Removing while iterating is allowed because a
            // ConcurrentHashMap key set is weakly consistent.
            Set<String> keySet = tasks.keySet();
            for (String it : keySet) {
                if (!it.startsWith(keyPrefix)) {
                    if (LogUtils.isDebug()) {
                        LogUtils.i("ABTest", "非消息任务，不处理:" + it);
                    }
                    continue;
                }

                boolean isExist = false;
                if (fetchHours != null) {
                    for (String hour : fetchHours) {
                        if (TextUtils.equals(keyPrefix + hour, it)) {
                            isExist = true;
                        }
                    }
                }
                // A null fetchHours leaves isExist false here, so every task with the prefix is
                // removed.
                if (!isExist) {
                    if (LogUtils.isDebug()) {
                        LogUtils.i("ABTest", "该消息任务不需要，故删除:" + it);
                    }
                    RegisteredTask rt = tasks.remove(it);
                    if (rt != null) {
                        ScheduledTask task = rt.task;
                        if (task != null) {
                            task.setCancelled(true);
                            PendingIntent pi = task.getPendingIntent();
                            if (pi != null && alarmManager != null) {
                                // Cancel the task.
                                alarmManager.cancel(task.getPendingIntent());
                            }
                            task.clearPendingIntent();
                        }
                        BroadcastReceiver taskReceiver = rt.receiver;
                        if (taskReceiver != null) {
                            context.unregisterReceiver(taskReceiver);
                        }
                    }
                }else {
                    if (LogUtils.isDebug()) {
                        LogUtils.i("ABTest", "该消息任务还需要，不处理:" + it);
                    }
                }
            }
            if (LogUtils.isDebug()) {
                LogUtils.i("ABTest", "----删除无用消息任务-end----");
                LogUtils.i("ABTest", "----添加新增消息任务-start----");
            }
            // The second pass adds a task for each hour string that parses to 0..23 and has no
            // task yet, so repeating a call with the same hours adds nothing.
            if (fetchHours != null) {
                for (String hour : fetchHours) {
                    try {
                        int hourInt = Integer.parseInt(hour);
                        if (hourInt < 0 || hourInt > 23) {
                            if (LogUtils.isDebug()) {
                                LogUtils.i("ABTest", "不在0到23范围，不处理:" + hour);
                            }
                            continue;
                        }
                    } catch (Exception e) {
                        if (LogUtils.isDebug()) {
                            LogUtils.i("ABTest", "非整数，不处理:" + hour);
                        }
                        continue;
                    }

                    // The key keeps the original string, so "08" and "8" make two different tasks
                    // for the same hour.
                    String taskKey = keyPrefix + hour;
                    boolean isExist = tasks.containsKey(taskKey);
                    if (isExist) {
                        if (LogUtils.isDebug()) {
                            LogUtils.i("ABTest", "该消息任务已存在，不需要添加:" + taskKey);
                        }
                        continue;
                    }else {
                        if (LogUtils.isDebug()) {
                            LogUtils.i("ABTest", "添加新的信息任务:" + taskKey);
                        }
                    }
                    //添加新的任务
                    ScheduledTask clockingTask = new ScheduledTask(context) {
                        @Override
                        public void execute() {
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    };
                    clockingTask.setType(ScheduledTask.ScheduleType.CLOCKING);
                    clockingTask.setClockHour(Integer.parseInt(hour));
                    clockingTask.setAction(taskKey);
                    clockingTask.setKey(taskKey);
                    // No trigger time is set, so the first alarm uses 0 and fires at once. That
                    // first delivery usually just arms the real hour, unless it lands within the
                    // first ten minutes of that hour. schedule takes the map lock again, which
                    // works because Java monitors are reentrant.
                    AlarmTaskScheduler.getInstance(context).schedule(clockingTask);
                }
            }

            if (LogUtils.isDebug()) {
                LogUtils.i("ABTest", "----添加新增消息任务-end----");
            }
        }
    }

    /**
     * Pairs a task with its registered receiver, so stopping a key can both cancel the alarm and
     * unregister the receiver.
     */
    private class RegisteredTask {
        private ScheduledTask task;
        private BroadcastReceiver receiver;

        private RegisteredTask(ScheduledTask task, BroadcastReceiver receiver) {
            this.task = task;
            this.receiver = receiver;
        }
    }
}
