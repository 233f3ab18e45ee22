package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.View;

public class DefaultAdViewController implements AdViewController {
    @Override
    public void init(Context context, Application application) {

    }

    @Override
    public boolean isReady() {
        return false;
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
