package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Lets the app's launcher activity act as a proxy: started with an intent that AdHelper.processIntent
 * wrapped, it starts the wrapped intent in its place instead of setting itself up.
 */
public class ProxyManager {
    public static final String EXTRA_TARGET = "proxy_target";

    private static final ProxyManager instance = new ProxyManager();
    private static Context context;

    public static ProxyManager getInstance() {
        return instance;
    }

    /**
     * Keeps the base context, so intents can be wrapped in every process.
     */
    public static void attachBaseContext(Context base) {
        context = base;
    }

    public static void onApplicationCreate(Application application, Context appContext) {
        context = appContext;
    }

    /**
     * The launcher activity's intent, carrying the target intent.
     */
    public Intent wrap(Intent target) {
        Intent proxy = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        proxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        proxy.putExtra(EXTRA_TARGET, target);
        return proxy;
    }

    /**
     * True when the activity was started as a proxy; it then starts the wrapped intent and, if
     * finish is set, finishes.
     */
    public boolean checkProxy(Activity activity, boolean finish) {
        Intent target = activity.getIntent().getParcelableExtra(EXTRA_TARGET);
        if (target == null) {
            return false;
        }
        activity.startActivity(target);
        if (finish) {
            activity.finish();
        }
        return true;
    }
}
