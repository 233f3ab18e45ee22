/*
 * Static hub between the game and platform services. The application phase (onCreate or initApp)
 * sets up the vibrator, fixed locale values and EventTracker's pre-init. initActivity then stores
 * the main activity, reads the package version, sets full-screen and keep-screen-on window flags,
 * and initializes eight helper classes with that activity. Lifecycle hooks forward pause, resume,
 * start, stop, restart and exit to those helpers. Most game-facing methods delegate one-to-one to
 * the SdkCenter singleton, several others return fixed values, and methods that touch
 * m_mainActivity need initActivity to have run first.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.purchase.PurchaseManager;
import com.ralvemex.lib.signin.SignInGoogle;
import com.ralvemex.lib.tracker.EventTracker;
import com.norrivex.cartoon.GameActivity;
import com.norrivex.cartoon.SdkCenter;
import com.qq.e.R;

public class SDKManager {

    /**
     * Created eagerly, then replaced by onCreate's receiver; all state is static, so the instance
     * matters only to getInstance callers.
     */
    static SDKManager s_instance = new SDKManager();

    public static SDKManager getInstance() {
        return s_instance;
    }

    /**
     * Set by initActivity; the window, clipboard, auto-time and version helpers dereference it
     * without a null check.
     */
    private static Activity m_mainActivity = null;
    /**
     * Same defaults that _refreshVersionNameAndVersionCode restores when the package lookup fails.
     */
    private static String m_versionName = "0.0.0";
    private static String m_systemLanguage = "";
    private static String m_country = "";
    /**
     * Holds getUniquePseudoID's value after initApp, then EventTracker's device ID once
     * initActivity runs.
     */
    private static String m_deviceID = "";
    private static FrameLayout m_splashView = null;
    private static PowerManager.WakeLock m_cpuWakeLock = null;
    private static boolean m_isLockedCpu = false;
    /**
     * Null until initApp runs; shakeDevice returns without vibrating while it is null.
     */
    private static Vibrator m_shakeDeviceManager = null;
    private static int m_versionCode = 0;

    public void onCreate(Application gameApplication) {
        // Makes getInstance return the object the application created, not the eagerly built one.
        s_instance = this;
        initApp(gameApplication);
    }

    public static void initApp(Application gameApplication) {
        m_deviceID = getUniquePseudoID();
        m_shakeDeviceManager = (Vibrator) gameApplication.getSystemService(Context.VIBRATOR_SERVICE);

        // Language and country are fixed strings rather than values read from the device locale,
        // so getSystemLanguage and getCountry return these after initApp.
        m_systemLanguage = "zh";
        m_country = "cn";

        _initUtilsInApplication(gameApplication);
    }

    public static void initActivity(Activity mainActivity) {
        // Must come first: the version, window and helper steps below read m_mainActivity.
        m_mainActivity = mainActivity;
        _refreshVersionNameAndVersionCode();
        showSplash();
        hideSystemUI();
        keepScreenOn();
        _initUtilsInActivity(m_mainActivity);
        // Runs after EventTracker.init and replaces the pseudo ID stored by initApp.
        m_deviceID = EventTracker.getDeviceID();
    }

    private static void _initUtilsInApplication(Application gameApplication) {
        // EventTracker gets an application-level pre-init here and its activity-level init later,
        // in _initUtilsInActivity.
        EventTracker.preInit(gameApplication);
    }
    private static void _initUtilsInActivity(Activity mainActivity) {
        // The cast throws ClassCastException, ending initActivity, unless the activity is a
        // GameActivity.
        PlatformBridge.init((GameActivity)mainActivity);
        RalveMex.init(mainActivity);
        EventTracker.init(mainActivity);
        TrackMediaPlayer.init(mainActivity);
        GameService.init(mainActivity);
        SignInGoogle.init(mainActivity);
        PurchaseManager.init(mainActivity);
        AdsGroupController.init(mainActivity);
    }

    public static void shakeDevice(int level) {
        if (m_shakeDeviceManager == null) {
            return;
        }
        // Maps level to vibration length: 0 gives 10 ms, 1 gives 20 ms and 2 gives 80 ms; any
        // other value, e.g. 3 or -1, falls to the default of 500 ms.
        int milliseconds = 500;
        switch (level) {
            case 0:
                milliseconds = 10;
                break;
            case 1:
                milliseconds = 20;
                break;
            case 2:
                milliseconds = 80;
                break;
            default:
                milliseconds = 500;
                break;
        }
        m_shakeDeviceManager.vibrate(milliseconds);
    }

    public static boolean isAutoSyncTime() {
        // Reads the system auto-time setting and treats a missing value as 0, so the result is
        // true only when the setting is non-zero.
        return Settings.System.getInt(m_mainActivity.getContentResolver(), Settings.System.AUTO_TIME, 0) != 0;
    }

    public static String getDeviceID() {
        return m_deviceID;
    }

    public static void removeSplash() {
        if (m_splashView == null) {
            return;
        }
    }

    public static void setClipboardText(final String contentString) {
        // The clipboard write is posted to the UI thread; the clip label is the app_name string
        // resource.
        m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) m_mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(m_mainActivity.getString(R.string.app_name), contentString);
                cm.setPrimaryClip(clipData);
            }
        });

    }

    public static String getSystemLanguage() {
        return m_systemLanguage;
    }

    public static String getCountry() {
        return m_country;
    }

    public static String getVersionName() {
        return m_versionName;
    }

    public static int getVersionCode() {
        return m_versionCode;
    }

    /**
     * Logs at info level under the fixed tag SDKManagerLog.
     */
    public static void showLog(String str) {
        Log.i("SDKManagerLog", str);
    }

    public static void sdkActivityResult(int requestCode, int responseCode, Intent data) {

    }   

    public static void sdkNewIntent(Intent intent) {

    }       

    /**
     * Pause and resume go to the ad controller and the tracker; resume also notifies SignInGoogle.
     */
    public static void sdkPause() {
        AdsGroupController.onPause();
        EventTracker.onPause();
    }       

    public static void sdkResume() {
        AdsGroupController.onResume();
        EventTracker.onResume();
        SignInGoogle.onResume();
    }   

    public static void sdkStop() {
        GameService.onStop();
    }       

    public static void sdkStart() {
        GameService.onStart();
    }

    public static void sdkRestart() {
        // The controller receives onRestart before it is asked checkToShowBackgroundPage.
        AdsGroupController.onRestart();

        AdsGroupController.checkToShowBackgroundPage();
    }       

    public static void sdkExit() {
        AdsGroupController.destroy();
    }       

    public static void hideSystemUI() {
        // The flags are applied only on API 19 (KitKat) and later, where SYSTEM_UI_FLAG_IMMERSIVE
        // exists; older devices keep their default system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lays content out full-screen behind the hidden status and navigation bars;
            // LAYOUT_STABLE keeps the layout insets constant as the bars show or hide.
            m_mainActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态拦
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public static boolean isRateOpen() {
        return false;
    }

    public static void goAppStore() {
    }

    public static void goAppStore(String appId) {
    }

    public static void keepScreenOn() {
        // Keeps the display from sleeping while this window is visible; initActivity applies it
        // without using a wake lock.
        m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    public static void setWakeLockEnabled(boolean enabled) {
    }

    private static void _refreshVersionNameAndVersionCode() {
        // Looks up this app's own package; a NameNotFoundException falls back to code 0 and name
        // "0.0.0", which are the fields' initial values.
        try {
            PackageInfo pinfo = m_mainActivity.getPackageManager().getPackageInfo(m_mainActivity.getPackageName(), 0);
            m_versionCode = pinfo.versionCode;
            m_versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            m_versionCode = 0;
            m_versionName = "0.0.0";
        }
    }

    /**
     * Always true, unlike RalveMex.getNetworkState, which checks the active connection.
     */
    public static boolean getNetworkState() {
        return true;
    }

    /**
     * This method and those below pass their arguments unchanged to the SdkCenter singleton; some
     * call SdkCenter methods with different names, noted where they occur.
     */
    public static void enterGame() {
        SdkCenter.getInstance().enterGame();
    }

    public static String getTimeOrderString(int timeType) {
        return "";
    }

    public static int getProjectType() {
        return 1;
    }

    public static void enterLoading() {
        SdkCenter.getInstance().enterLoading();
    }

    public static boolean allowShowSplashAd() {
        // The splash ad is allowed only when SdkCenter reports it ready.
        return SdkCenter.getInstance().isSplashReady();
    }

    public static void showSplash() {
    }

    public static void requestSyncCoin() {
        SdkCenter.getInstance().requestSyncCoin();
    }

    public static void requestSyncState() {
        SdkCenter.getInstance().syncState();
    }

    public static void requestSyncNtpTime() {
        SdkCenter.getInstance().syncNtpTime();
    }

    public static void rewardLuckRedBubble(int redPacketCount) {
        SdkCenter.getInstance().showRedPacket(redPacketCount);
    }

    public static void rewardRedBlock() {
        SdkCenter.getInstance().showRedBlockReward();
    }

    public static void clickHeadButton() {
        SdkCenter.getInstance().openWithdrawal();
    }

    public static void openVideoAdDialog(String adName) {
        // Despite the dialog name, this only asks SdkCenter to preload the named ad.
        SdkCenter.getInstance().preloadAd(adName);
    }

    public static void startStage(int idx) {
        SdkCenter.getInstance().trackGameStart(idx);
    }

    public static void finishStage(int idx, int jiasuSpeed) {
        // Passes both the stage index and the jiasuSpeed value to trackGameEnd.
        SdkCenter.getInstance().trackGameEnd(idx, jiasuSpeed);
    }

    public static void setRoleID(int id) {
        SdkCenter.getInstance().setRoleId(id);
    }

    public static void setBallID(int id) {
        SdkCenter.getInstance().setBallId(id);
    }

    public static void setMaxLevel(int level) {
        SdkCenter.getInstance().setMaxLevel(level);
    }

    public static void onBlockAction(String state) {
        SdkCenter.getInstance().onBlockAction(state);
    }

    public static void setCurrentLevel(int level) {
        SdkCenter.getInstance().setCurrentLevel(level);
    }

    public static void buyItem(int id) {
        SdkCenter.getInstance().onBuyItem(id);
    }

    public static void useItem(int id) {
        SdkCenter.getInstance().onUseItem(id);
    }

    /**
     * Showing the revive UI is reported as onReviveStart; button clicks go to onReviveEvent with
     * their operation code.
     */
    public static void showGameReviveUI() {
        SdkCenter.getInstance().onReviveStart();
    }

    public static void clickGameReviveUIButton(int iOperate) {
        SdkCenter.getInstance().onReviveEvent(iOperate);
    }

    public static void rewardDailyTask(int idx) {
        SdkCenter.getInstance().onTaskReward(idx);
    }

    public static void rewardDailyTaskStar(int idx) {
        SdkCenter.getInstance().onTaskStartReward(idx);
    }

    public static void rewardLoginGift(int idx) {
        // The login gift reward goes to onSignIn, while showLoginUI below goes to onSignInReward.
        SdkCenter.getInstance().onSignIn(idx);
    }

    public static void showLoginUI(int type) {
        SdkCenter.getInstance().onSignInReward(type);
    }

    public static void setRebBlockLevel(int level) {
        // The level value is passed as SdkCenter's red-brick count.
        SdkCenter.getInstance().setRedBrickCount(level);
    }

    public static void setBubbleLevel(int level) {
        // The level value is passed as SdkCenter's red-bubble count.
        SdkCenter.getInstance().setRedBubbleCount(level);

    }

    /**
     * Returns SdkCenter.getDailyRedBubbleLimit, not a count of bubbles.
     */
    public static int getDailyLimitRebBubble() {
        return SdkCenter.getInstance().getDailyRedBubbleLimit();
    }

    public static int getTestMode() {
        return SdkCenter.getInstance().getTestMode();
    }

    public static int getShowAddMoney() {
        // Returns SdkCenter.getTestModeEnabled, an int, as the add-money display value.
        return SdkCenter.getInstance().getTestModeEnabled();
    }

    public static void clickTestButton(int iOperate) {
        // The test button's operation code is passed straight to grantReward.
        SdkCenter.getInstance().grantReward(iOperate);
    }

    public static void showVideoAd(String placement) {
        SdkCenter.getInstance().showRewardAd(placement);
    }

    public static String getUniquePseudoID() {
        // Fixed string; initApp stores it as the device ID until initActivity replaces it with
        // EventTracker's.
        return "11111";
    }

} // class SDKManager
