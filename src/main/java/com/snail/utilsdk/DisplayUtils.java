/*
 * Converts dp to whole pixels by the system display density, rounding half up.
 */
package com.snail.utilsdk;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
