/*
 * Checks that one tracked event goes to the SnailStatics log and only to fillers whose accept
 * matches both its app id and its name. The shared instance keeps its fillers across tests, so all
 * three are removed in a finally block even if sending throws.
 */
package com.snail.statics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.EventFiller;
import unnamed.TrackEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnailStaticsAPITest {

    private final List<TrackEvent> heard = new ArrayList<>();

    /**
     * Builds a filler that accepts exactly one app id and event name and adds each event it
     * accepts to heard.
     */
    private EventFiller filler(final int appId, final String name) {
        return new EventFiller() {
            @Override
            public boolean accept(int id, String event) {
                return id == appId && event.equals(name);
            }

            @Override
            public void onEvent(TrackEvent event) {
                heard.add(event);
            }
        };
    }

    @Test
    public void eventReachesTheLogAndOnlyMatchingFillers() throws Exception {
        SnailStaticsAPI api = SnailStaticsAPI.sharedInstance();
        EventFiller match = filler(512, "game_start");
        EventFiller otherApp = filler(513, "game_start");
        EventFiller otherName = filler(512, "game_end");
        api.registerEventFiller(match);
        api.registerEventFiller(otherApp);
        api.registerEventFiller(otherName);
        try {
            // trackEvent512 tracks under app id 512; put and addProperty both end up in the
            // event's properties, as an int 3 and a double 1.5.
            api.trackEvent512("game_start").put("eb_key1", 3).addProperty("g_money", 1.5).send();
        } finally {
            api.unregisterEventFiller(match);
            api.unregisterEventFiller(otherApp);
            api.unregisterEventFiller(otherName);
        }

        // Only the filler for 512 and game_start hears the event: the same name under 513, or 512
        // with another name, are both turned away.
        assertEquals(1, heard.size());
        assertEquals(3, heard.get(0).getProperties().getInt("eb_key1"));
        assertEquals(1.5, heard.get(0).getProperties().getDouble("g_money"), 0);
        // The first SnailStatics log line starts with the app id and the event name, followed by
        // the properties as JSON.
        String line = ShadowLog.getLogsForTag("SnailStatics").get(0).msg;
        assertTrue(line, line.startsWith("512 game_start") && line.contains("\"eb_key1\":3"));
    }
}
