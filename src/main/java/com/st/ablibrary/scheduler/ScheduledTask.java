/*
 * Holds the state of a task driven by AlarmTaskScheduler. Subclasses supply execute. The scheduler
 * reads the type, trigger time, interval, hour, action and key, and writes the PendingIntent and
 * the cancelled flag.
 */
package com.st.ablibrary.scheduler;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Schedule task
 */
public abstract class ScheduledTask {
    protected Context context;
    /**
     * The value is in milliseconds since the epoch, as RTC_WAKEUP expects.
     */
    private long triggerTime = 0; // Time to execute.
    /**
     * The value is in milliseconds and only PERIOD tasks use it; 0 makes such a task run once and
     * then be removed.
     */
    private long interval = 0; // The time interval for the next execution.
    private PendingIntent pendingIntent;
    private String key;
    /**
     * The scheduler sets this to true on stop and never clears it, so a receiver skips a stopped
     * task object even if that object is scheduled again.
     */
    private boolean cancelled;
    private String action = null;
    private ScheduleType type;
    /**
     * For CLOCKING tasks this is an hour of the day from 0 to 23, compared against
     * Calendar.HOUR_OF_DAY.
     */
    private int clockHour;//整点


    public enum ScheduleType{
        PERIOD, CLOCKING
    }

    public ScheduledTask(Context context) {
        this.cancelled = false;
        this.type = ScheduleType.PERIOD;
        this.clockHour = 0;
        this.context = context;
    }

    abstract public void execute();

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public String getAction() {
        return action;
    }

    public ScheduleType getType() {
        return type;
    }

    public void setType(ScheduleType type) {
        this.type = type;
    }

    public int getClockHour() {
        return clockHour;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void clearPendingIntent() {
        pendingIntent = null;
    }
}
