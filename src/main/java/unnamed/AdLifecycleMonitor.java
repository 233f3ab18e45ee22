/*
 * Shows an interstitial ad dialog when the app comes back from the background, once a configured
 * minimum time has passed since it left. After init registers activity lifecycle callbacks,
 * onActivityStopped sees the foreground activity stop, records the time and preloads the ad for
 * configId. A later onActivityResumed with no foreground activity compares the gap with the
 * AdSwitchConfig interval and calls InterstitialAdDialog.showDialog. The lastActivity,
 * foregroundActivity and lastStopTime fields carry this state between callbacks, and the switch
 * config is read again on each event, with defaults when none is returned. Activities matched by
 * ActivityRegistry.isAppActivityName are ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtils;
import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.basesdk.BaseSdk;
import com.st.core.ActivityRegistry;
import com.st.core.StringDecoder;

import org.json.JSONObject;

public class AdLifecycleMonitor {
    private static AdLifecycleMonitor instance;
    private boolean initialized;
    /**
     * Last resumed activity that passed the name filter. It is cleared when that activity is
     * destroyed, so a later resume with it null counts as a fresh start, not as a return from the
     * background.
     */
    private Activity lastActivity;
    /**
     * Activity currently in front. It is set on each filtered resume and cleared when that same
     * activity stops, so null means the app is in the background or has not shown a filtered
     * activity yet.
     */
    private Activity foregroundActivity;
    private Application application;
    private int configId;
    private AdModuleConfig adConfig;
    /**
     * Wall-clock millis when the app last went to the background. It stays 0 until the first such
     * stop.
     */
    private long lastStopTime;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private AdLifecycleMonitor() {
    }

    public static AdLifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AdLifecycleMonitor.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AdLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    public void init(Application application, JSONObject config) {
        // Only the first call has any effect. The flag is set before the config is checked, so a
        // call with a bad config still blocks every later call.
        if (initialized) {
            return;
        }
        initialized = true;
        this.application = application;
        configId = config.optInt(StringDecoder.decode(""));
        // A missing or non-positive id leaves the monitor inert, with no callbacks registered.
        if (configId <= 0) {
            if (LogUtils.isLoggable()) {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return;
        }

        // Module config whose id is used to fetch the AdSwitchConfig in both callbacks, and which
        // is passed to the dialog.
        adConfig = AdSdkManager.getInstance().getAdModuleConfig(configId);
        // Below Lollipop nothing is registered, so this class never shows an ad on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    String activityName = activity.getClass().getName();
                    // 按全类名过滤：isAppActivityName 命中的 activity 不参与处理
                    if (!ActivityRegistry.isAppActivityName(activityName)) {
                        // Captured before it is overwritten, so the checks below know whether a
                        // filtered activity had been resumed earlier and not destroyed.
                        boolean lastActivityExists = lastActivity != null;
                        lastActivity = activity;

                        // Moving between two activities inside the app does not reach this branch.
                        // The new activity resumes before the old one stops, so foregroundActivity
                        // is still set at that point.
                        if (foregroundActivity == null) {
                            // True means a return from the background. False means the first
                            // filtered activity of the process, or the first after the last one
                            // was destroyed; that case only logs.
                            if (lastActivityExists) {
                                if (LogUtils.isLoggable()) {
                                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                if (LogUtils.isLoggable()) {
                                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                SnailStaticsAPI.sharedInstance().trackEvent513(StringDecoder.decode("")).send();

                                // Read again on every return so config changes take effect. A null
                                // result falls back to enabled with a 15 second interval.
                                AdSwitchConfig switchConfig = BaseSdk.getInstance().getAdController().getConfig(adConfig.id, AdSwitchConfig.class);
                                if (switchConfig == null) {
                                    switchConfig = AdSwitchConfig.createDefault();
                                }
                                if (switchConfig.isEnabled()) {
                                    //获取距上一次进入后台的时间间隔
                                    long delta = Math.abs(System.currentTimeMillis() - lastStopTime);
                                    // Example: the default 15 s interval gives a threshold of
                                    // 15000 ms. Coming back after 9000 ms only logs the delta,
                                    // while coming back after 20000 ms opens the dialog.
                                    if (delta >= switchConfig.intervalSeconds * 1000L) {
                                        if (LogUtils.isLoggable()) {
                                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                        }

                                        //弹出插屏广告
                                        InterstitialAdDialog.showDialog(activity, adConfig);
                                    } else {
                                        if (LogUtils.isLoggable()) {
                                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + delta);
                                        }
                                    }
                                } else {
                                    if (LogUtils.isLoggable()) {
                                        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                    }
                                }
                            } else if (LogUtils.isLoggable()) {
                                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }
                        // Set on every filtered resume, including the first, so the next stop of
                        // this activity counts as going to the background.
                        foregroundActivity = activity;
                    }
                }


                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    //如果有前台activity并且前台activity就是当前activity，也就意味着应用进入后台了
                    if (foregroundActivity == activity) {
                        //记录应用进入后台的时间
                        foregroundActivity = null;
                        // The time is recorded only when the app really leaves the foreground, so
                        // switching between activities does not restart the interval.
                        lastStopTime = System.currentTimeMillis();
                        AdSwitchConfig switchConfig = BaseSdk.getInstance().getAdController().getConfig(adConfig.id, AdSwitchConfig.class);
                        if (switchConfig == null) {
                            switchConfig = AdSwitchConfig.createDefault();
                        }
                        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        // When the switch is on, the ad for configId is preloaded while the app is
                        // in the background, ahead of the dialog that may open on the next return.
                        if (switchConfig.isEnabled()) {
                            AdViewHelper.loadAd(configId);
                        } else {
                            if (LogUtils.isLoggable()) {
                                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Identity check: only the remembered activity clears the field, which also
                    // drops the reference to the destroyed activity.
                    if (lastActivity == activity) {
                        lastActivity = null;
                    }
                }
            };
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
