/*
 * Callback given a context and a forceMode flag when a state changes.
 */
package unnamed;

import android.content.Context;

public interface StateListener {
    void onStateChanged(Context context, boolean forceMode);
}
