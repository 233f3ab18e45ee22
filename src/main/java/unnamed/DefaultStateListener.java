/*
 * StateListener that ignores every state change it is told about.
 */
package unnamed;

import android.content.Context;

public class DefaultStateListener implements StateListener {
    @Override
    public void onStateChanged(Context context, boolean forceMode) {

    }
}
