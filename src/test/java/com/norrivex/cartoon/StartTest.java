/*
 * Drives the game through GameTestBase's start() and checks what comes out of it: NativeGame log
 * lines read back through nativeCalls(), statistics events caught by the inherited filler, and
 * Robolectric shadows for permissions, vibration, the clipboard, toasts and started intents. Each
 * test builds its own GameActivity on a fresh app, so a start in one test leaves nothing behind
 * for the next. Delayed work, such as the push start or the background ad position, runs only when
 * a test moves the main looper's clock forward with idle(). Several checks read the tail of the
 * native log, so the order of calls inside a test matters.
 */
package com.norrivex.cartoon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralvemex.lib.RalveMex;
import com.ralvemex.lib.SDKManager;
import com.ralvemex.lib.TrackMediaPlayer;
import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.purchase.PurchaseManager;
import com.ralvemex.lib.tracker.EventTracker;
import com.rewad.cash.view.activity.MoneyExchangeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, proxy mode, event tracking, helpers, sound, native ad bridge, purchases. */
public class StartTest extends GameTestBase {

    /**
     * True only when a line under the tag equals msg exactly; a prefix does not count, which is
     * why the push success check below uses startsWith instead.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /**
     * Reads eb_key1 from the last event with that name; it throws a NullPointerException when no
     * such event was heard and a JSONException when the property is missing.
     */
    private int key1(String event) throws Exception {
        return event(event).getProperties().getInt("eb_key1");
    }

    @Test
    public void launchSetsUpTheGameAndStartsPushAfter8s() {
        // start() runs the whole create-start-resume setup and then idles the looper at zero
        // delay, so work the start posts without a delay has already run.
        ActivityController<GameActivity> game = start();
        GameActivity activity = game.get();
        assertSame(activity, GameActivity.getInstance());
        assertTrue(nativeCalls().contains("initNative()"));
        // The start asks for storage and phone-state permissions together in one request, with
        // request code 10.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        assertEquals("1.0", SDKManager.getVersionName());
        assertEquals(1, SDKManager.getVersionCode());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Push init is deferred: nothing has been logged before the clock moves, and 8000 ms of
        // idle is enough for registration to report success.
        assertFalse(logged("PushController", "UmengPush init start..."));
        idle(8000);
        assertTrue(ShadowLog.getLogsForTag("PushController").stream().anyMatch(i -> i.msg.startsWith("UmengPush register success")));

        // Pausing and resuming sends the game to the background; the Background ad position
        // appears only after 500 ms, so 499 ms is one short and the next 1 ms reaches it.
        game.pause().resume();
        idle(499);
        assertFalse(logged("SdkCenter", "onAdPosition:Background"));
        idle(1);
        assertTrue(logged("SdkCenter", "onAdPosition:Background"));

        assertTrue(AdsGroupController.isAdsReady(1, 1, "Free Gold"));
        // Destroying the activity releases SdkCenter, after which the same placement that was
        // ready no longer reports ready.
        game.pause().stop().destroy();
        assertFalse(AdsGroupController.isAdsReady(1, 1, "Free Gold")); // SdkCenter released
    }

    /**
     * Starting a wrapped activity from the app is redirected to GameActivity, which forwards to
     * the original target and finishes itself without becoming the game instance, initialising
     * native code or resuming a tracking session.
     */
    @Test
    public void proxyStartsTheWrappedActivityInsteadOfTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, MoneyExchangeActivity.class));
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), proxy.getComponent().getClassName());

        // The activity is built with the redirected intent rather than through start(), so it sees
        // that it was launched as a proxy.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, proxy).setup();
        idle(0);
        assertEquals(MoneyExchangeActivity.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.get().isFinishing());
        assertNotSame(game.get(), GameActivity.getInstance());
        assertFalse(nativeCalls().contains("initNative()"));
        assertFalse(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(i -> i.msg.startsWith("session resume")));
        game.pause().stop().destroy();
    }

    @Test
    public void gameCallsSendTheirEvents() throws Exception {
        start();
        SDKManager.setRoleID(2);
        SDKManager.setBallID(5);
        SDKManager.setMaxLevel(7);
        SDKManager.setCurrentLevel(9);
        SDKManager.startStage(3);
        SDKManager.finishStage(3, 12);
        // Values set through SDKManager show up in game_start: eb_key1 is stage 3, g_role 2,
        // g_ball 5 and g_level 7, the max level rather than the current level 9, while money, game
        // time and ad rewards are still at their starting zero.
        JSONObject start = event("game_start").getProperties();
        assertEquals(Arrays.asList(3, 2, 5, 7, 0.0, 0, 0), Arrays.asList(start.get("eb_key1"), start.get("g_role"),
                start.get("g_ball"), start.get("g_level"), start.get("g_money"), start.get("g_game_time"), start.get("g_ad_rewards_all")));
        // finishStage(3, 12) puts its second argument 12 into eb_key2 and the stage id 3 into
        // eb_key1.
        assertEquals(12, event("game_end").getProperties().getInt("eb_key2"));
        assertEquals(3, key1("game_end"));

        SDKManager.buyItem(11);
        SDKManager.useItem(12);
        SDKManager.showGameReviveUI();
        SDKManager.clickGameReviveUIButton(1);
        SDKManager.rewardDailyTask(2);
        SDKManager.rewardDailyTaskStar(3);
        SDKManager.rewardLoginGift(4);
        SDKManager.showLoginUI(5);
        // The two revive events carry the current level 9 as eb_key1 because they take no level
        // argument; the other six carry the argument they were called with.
        assertEquals(Arrays.asList(11, 12, 9, 9, 2, 3, 4, 5), Arrays.asList(key1("c_buy_item"), key1("c_use_item"),
                key1("s_revive"), key1("c_revive"), key1("c_task_reward"), key1("c_task_start_reward"),
                key1("c_sign_in"), key1("s_sign_in")));
        // clickGameReviveUIButton's argument 1 goes into eb_key2.
        assertEquals(1, event("c_revive").getProperties().getInt("eb_key2"));

        // the cash module hears the max level only when it changes
        SharedPreferences cash = RuntimeEnvironment.getApplication().getSharedPreferences("CashConfig", Context.MODE_PRIVATE);
        assertEquals(7, cash.getInt("max_level", -1));
        // Once CashConfig is cleared, setting the unchanged max level 7 writes nothing, while the
        // new level 8 is written, so the cash module is told only about changes.
        cash.edit().clear().commit();
        SDKManager.setMaxLevel(7);
        assertEquals(-1, cash.getInt("max_level", -1));
        SDKManager.setMaxLevel(8);
        assertEquals(8, cash.getInt("max_level", -1));
    }

    @Test
    public void helpers() {
        GameActivity activity = start().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // shakeDevice maps levels 0, 1, 2 and 9 to vibrations of 10, 20, 80 and 500 ms; each pair
        // is checked against the shadow vibrator's last duration.
        int[] levels = {0, 1, 2, 9};
        long[] durations = {10, 20, 80, 500};
        for (int i = 0; i < levels.length; i++) {
            SDKManager.shakeDevice(levels[i]);
            assertEquals(durations[i], vibrator.getMilliseconds());
        }
        SDKManager.setClipboardText("code-42");
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip is always labelled Block Game, whatever text is copied.
        assertEquals("Block Game", clip.getDescription().getLabel());
        assertEquals("code-42", clip.getItemAt(0).getText());

        // isAutoSyncTime follows Settings.System.AUTO_TIME: it is false before the setting is
        // written and true once it is 1.
        assertFalse(SDKManager.isAutoSyncTime());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.AUTO_TIME, 1);
        assertTrue(SDKManager.isAutoSyncTime());
        // In this environment the device id comes back empty, the language is zh and the country
        // is lowercase cn.
        assertEquals(Arrays.asList("", "zh", "cn"),
                Arrays.asList(SDKManager.getDeviceID(), SDKManager.getSystemLanguage(), SDKManager.getCountry()));

        RalveMex.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(RalveMex.getRandomString(12).matches("[a-zA-Z0-9]{12}"));
        // getNetworkState follows the active network: it is true with the environment's default
        // network and false once the active network is cleared to null.
        assertTrue(RalveMex.getNetworkState());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(RalveMex.getNetworkState());
    }

    @Test
    public void soundLoadsFilesAndAnswersMinusOneForMissingAssets() throws Exception {
        start();
        // A path that is neither an asset nor an existing file answers -1; an existing, even
        // empty, temp file loads to a positive sound id, and playing that id gives a positive
        // stream id.
        assertEquals(-1, TrackMediaPlayer.preloadEffect(1, "sounds/missing.ogg"));
        File file = File.createTempFile("effect", ".ogg");
        int sound = TrackMediaPlayer.preloadEffect(1, file.getAbsolutePath());
        assertTrue(sound > 0);
        assertTrue(TrackMediaPlayer.playEffect(1, sound) > 0);
        TrackMediaPlayer.stopTrack(1);
    }

    @Test
    public void nativeAdBridgeReachesTheGame() {
        GameActivity activity = start().get();
        AdsGroupController.setBannerVisible(false);
        // The banner container is placed directly in the activity's content view; its visibility
        // follows setBannerVisible, with false giving INVISIBLE rather than GONE.
        LinearLayout banner = AdsGroupController.getOrCreateBannerViewContainer();
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AdsGroupController.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdsGroupController.onAdsReady("p1");
        AdsGroupController.onAdsLoadError("no fill", true);
        AdsGroupController.onAdsClicked(2);
        assertEquals("", AdsGroupController.getAdsSettingExtraArgs("x"));
        assertFalse(AdsGroupController.isPageMode() || AdsGroupController.isNoPageAds());
        // The three queries are logged the moment they are called, while the three callbacks
        // appear only after idle(0), so the expected list puts the queries first. Each line has
        // the form method(name, int, string), and onAdsLoadError's true becomes 1.
        idle(0);
        List<String> calls = nativeCalls();
        assertEquals(Arrays.asList("getNativeString(getAdsSettingExtraArgs, 0, x)", "getNativeBool(isPageMode, 0, )",
                "getNativeBool(isNoPageAds, 0, )", "callNativeVoid(onAdsReady, 0, p1)",
                "callNativeVoid(onAdsLoadError, 1, no fill)", "callNativeVoid(onAdsClicked, 2, )"),
                calls.subList(calls.size() - 6, calls.size()));
    }

    @Test
    public void privacyOpensTheStorePageInABrowser() {
        GameActivity activity = start().get();
        // An event is tracked first so the tracker's fan-out has run before jumpToPrivacy is
        // called.
        EventTracker.trackEvent("level_up"); // the tracker fan-out runs
        EventTracker.jumpToPrivacy();
        // The privacy page is opened as an ACTION_VIEW intent on the game's site.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game-site.example/", browser.getDataString());
    }

    @Test
    public void purchasesReportNothingUnconsumed() {
        start();
        PurchaseManager.requestPlatformNotConsumedPurchaseInfos();
        idle(0);
        // After the looper runs, the native side hears result code 0 and an empty list of
        // unconsumed purchases.
        assertEquals("responseOfPlatformNotConsumedPurchaseInfos(0, [])", lastNativeCall());
        int count = nativeCalls().size();
        // An activity result with request code 1234, which the purchase code does not handle, must
        // add no native call.
        PurchaseManager.onActivityResult(1234, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(count, nativeCalls().size());
    }
}
