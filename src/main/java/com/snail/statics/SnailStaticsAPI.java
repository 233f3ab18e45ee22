package com.snail.statics;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventFiller;
import unnamed.StaticsEvent;
import unnamed.TrackEvent;

/**
 * Statistics entry point. trackEventNNN starts an event of app id NNN; send() or track() delivers
 * it: one log line (tag SnailStatics) and each registered filler that accepts the app id and name.
 * Nothing is uploaded: no statistics server is known.
 */
public class SnailStaticsAPI {

    private static final SnailStaticsAPI instance = new SnailStaticsAPI();

    private final CopyOnWriteArrayList<EventFiller> fillers = new CopyOnWriteArrayList<>();

    public static SnailStaticsAPI sharedInstance() {
        return instance;
    }

    public StaticsEvent trackEvent511(String name) {
        return new StaticsEvent(511, name);
    }

    public StaticsEvent trackEvent512(String name) {
        return new StaticsEvent(512, name);
    }

    public StaticsEvent trackEvent513(String name) {
        return new StaticsEvent(513, name);
    }

    public StaticsEvent trackEvent113(String name) {
        return new StaticsEvent(113, name);
    }

    public StaticsEvent trackEvent216(String name) {
        return new StaticsEvent(216, name);
    }

    public StaticsEvent trackEvent217(String name) {
        return new StaticsEvent(217, name);
    }

    public void registerEventFiller(EventFiller filler) {
        fillers.add(filler);
    }

    public void unregisterEventFiller(EventFiller filler) {
        fillers.remove(filler);
    }

    public void deliver(TrackEvent event) {
        android.util.Log.i("SnailStatics", event.toString());
        for (EventFiller filler : fillers) {
            if (filler.accept(event.getAppId(), event.getName())) {
                filler.onEvent(event);
            }
        }
    }
}
