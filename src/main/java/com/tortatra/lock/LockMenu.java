/*
 * A FrameLayout under its own type, so that layouts can name it; both constructors only pass
 * through to FrameLayout.
 */
package com.tortatra.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the lock screen's "more" menu.
 */
public class LockMenu extends FrameLayout {

    public LockMenu(Context context) {
        super(context);
    }

    public LockMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
