/*
 * Returns the given context unchanged; the tag is not used.
 */
package unnamed;

import android.content.Context;

public class ContextUtils {
    public static Context resolveContext(Context context, String tag) {
        return context;
    }
}
