/*
 * Contract for an ad view component: init, readiness, visibility handling, a status code and
 * banner height.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.View;

public interface AdViewController {
    void init(Context context, Application application);

    boolean isReady();

    boolean onViewVisible(View view, int visibility);

    void setStatus(int status);

    int getBannerHeight();
}
