/*
 * Minimal AdViewController: ready only after init, and it handles no visibility change. It ignores
 * status updates and always reports a banner height of 80.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.View;

public class DefaultAdViewController implements AdViewController {
    private boolean ready;

    @Override
    public void init(Context context, Application application) {
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean onViewVisible(View view, int visibility) {
        return false;
    }

    @Override
    public int getBannerHeight() {
        return 80;
    }

    @Override
    public void setStatus(int status) {

    }
}
