/*
 * Checks that inflating the lock screen's content layout, and initialising its header, both end in
 * a StringIndexOutOfBoundsException thrown from Color.parseColor. assertStopsAtParseColor walks
 * the stack trace to prove which method made that call. Each test then checks which view fields
 * were assigned before the throw and which stayed null, which shows how far initialisation got.
 */
package com.tortatra.lock.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.st.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the lock screen needs none of the game's start
public class LockerContentViewTest {

    /**
     * The hidden colour, StringDecoder.decode(""), stays undecoded: Color.parseColor("") fails on
     * the empty string's first character, called from the given method.
     */
    private static void assertStopsAtParseColor(Throwable error, String caller) {
        // The type is checked first, before its stack frames are searched.
        assertTrue(error instanceof StringIndexOutOfBoundsException);
        StackTraceElement[] frames = error.getStackTrace();
        int i = 0;
        // The loop looks for the first Color.parseColor frame; if there is none, the index runs
        // past the array and the test fails.
        while (!(frames[i].getClassName() + "." + frames[i].getMethodName())
                .equals("android.graphics.Color.parseColor")) {
            i++;
        }
        // The frame just after parseColor's frame is the method that called it.
        assertEquals(caller, frames[i + 1].getClassName() + "." + frames[i + 1].getMethodName());
    }

    @Test
    public void inflatingStopsAtTheHiddenSlideHintColour() {
        Context context = RuntimeEnvironment.getApplication();
        final LockerContentView[] created = new LockerContentView[1];
        // cloneInContext gives a separate inflater, because a Factory2 can be set only once per
        // inflater and the shared one must stay untouched.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // The four-argument form ignores the parent and hands off to the three-argument
                // form.
                return onCreateView(name, c, attrs);
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                if (!name.equals(LockerContentView.class.getName())) {
                    // Returning null leaves every other tag for the inflater to create itself.
                    return null;
                }
                // The instance is stored in an array so the test can reach it even though inflate
                // throws before returning; the anonymous class can only write into an effectively
                // final variable.
                created[0] = new LockerContentView(c, attrs);
                return created[0];
            }
        });
        try {
            inflater.inflate(R.layout.locker_content_view, new FrameLayout(context), false);
            fail("inflated past the hidden colour");
        } catch (InflateException e) {
            // The inflater wraps the constructor's exception, so its cause is checked.
            assertStopsAtParseColor(e.getCause(), LockerContentView.class.getName() + ".initViews");
        }
        LockerContentView view = created[0];
        assertNotNull(view.phoneImage);
        assertNotNull(view.cameraImage);
        assertNotNull(view.contentView);
        assertNotNull(view.moreMenuView);
        // lockMenu is still null, so initViews stopped before assigning it.
        assertNull(view.lockMenu);
    }

    /** The header stub's layout inflates; its init() stops at the wave's hidden colours. */
    @Test
    public void headerInitStopsAtTheHiddenWaveColour() {
        Context context = RuntimeEnvironment.getApplication();
        // The layout's root is a LockerHeaderA; it is inflated without being attached to the
        // FrameLayout.
        LockerHeaderA header = (LockerHeaderA) LayoutInflater.from(context)
                .inflate(R.layout.locker_header_a, new FrameLayout(context), false);
        try {
            header.init();
            fail("init ran past the hidden colour");
        } catch (StringIndexOutOfBoundsException e) {
            assertStopsAtParseColor(e, LockerHeaderA.class.getName() + ".init");
        }
        assertNotNull(header.timeText);
        assertNotNull(header.dateText);
        assertNotNull(header.waveView);
        // waveAnimator is still null, so init stopped before creating it.
        assertNull(header.waveAnimator);
    }
}
