/*
 * Bridges the native game and the Android side: the game calls public methods here, most work is
 * moved to the UI thread, and results go back through PlatformBridge.callNative by name. init must
 * run first, since it sets the activity that runOnUi needs, opens AdDataPrefs, builds the splash
 * manager and sets the flag that checkInit tests. Reward ads pass from showAdAtPosition or
 * showRewardAd through loadRewardAd to showRewardAdUi, which share currentAdType and currentAdId
 * with the ad listener. The red block and red packet dialogs only open once sendSyncState has
 * fetched the A/B switch into the static abEnabled; otherwise the game is simply resumed.
 */
package com.norrivex.cartoon;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvemex.lib.PlatformBridge;
import com.rewad.cash.AppConfig;
import com.rewad.cash.utils.CashUtils;
import com.rewad.cash.view.activity.MoneyExchangeActivity;
import com.rewad.cash.view.dialog.BossRewardDialog;
import com.rewad.cash.view.dialog.NormalRedPacketDialog;
import com.rewad.cash.view.dialog.OnRedPkgDismissListener;
import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.FlagUtils;
import com.st.ad.adSdk.viewLifecycle.RewardCallback;
import com.st.basesdk.BaseSdk;

import unnamed.AdData;
import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.AdResult;
import unnamed.AdViewListener;
import unnamed.CoinManager;

public class SdkCenter {
    /**
     * Created eagerly, but its activity-bound fields stay empty until init.
     */
    static SdkCenter instance = new SdkCenter();

    public static void logEvent(String message) {
        Log.i("SdkCenter", message);
    }

    private static boolean testMode;
    private static String currentAdName;
    private static String lastPosition;
    private int currentAdType, currentAdId;
    /**
     * Counts "Pause" requests since the last init; init resets it to zero.
     */
    private int pauseCount = 0;
    /**
     * When true, the next onResume skips the background ad check once and clears it.
     */
    private static boolean backgroundPending;
    private GameActivity activity;
    private int roleId, ballId, maxLevel, currentLevel;
    private int redBrickCount, redBubbleCount;

    public static GameActivity getActivity() {
        return GameActivity.getInstance();
    }

    /**
     * Work is dropped, not queued, while no activity is set or it is finishing, so any call before
     * init does nothing.
     */
    public void runOnUi(Runnable r) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(r);
        }
    }

    public void runOnGl(Runnable r) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnGLThread(r);
        }
    }

    public static SdkCenter getInstance() {
        return instance;
    }

    /**
     * Clearing initialized makes checkInit fail, but the activity reference is kept, so runOnUi
     * still posts work.
     */
    public void release() {
        initialized = false;
        if (splashAd != null) {
            splashAd.removeAdListener();
        }
    }

    private boolean initialized;

    /**
     * The activity is stored first because AdDataPrefs.init, the splash manager and the posted
     * bindActivity all use it.
     */
    public void init(GameActivity activity) {
        this.activity = activity;
        this.initialized = true;
        pauseCount = 0;
        testMode = FlagUtils.isFlagSet("testmode");
        testModeEnabled = testMode;
        AdDataPrefs.getInstance().init(this.activity);
        AppConfig.getInstance().init(MainApp.getInstance());
        splashAd = new SplashAdManager(activity, activity.contentLayout);
        splashAd.setListener(new SplashAdManager.SplashListener() {
            @Override
            public void onShow() {
                PlatformBridge.callNative("onSplashAdShow", 0, "");
            }

            @Override
            public void onClose() {
                PlatformBridge.callNative("onSplashAdClose", 0, "");
            }
        });
        runOnUi(() -> bindActivity());
    }

    private void bindActivity() {
        CoinManager.getInstance().prepare(activity);
    }

    /**
     * Tests GameActivity.getInstance(), not the activity stored by init.
     */
    boolean checkInit() {
        if (!initialized || getActivity() == null) {
            logEvent("checkInit failed");
            return false;
        }
        return true;
    }

    /**
     * Only "show_full" and "show_video" are handled, and any other type is ignored. A null adType
     * throws at the first equals.
     */
    public void showAdAtPosition(String adType, String position) {
        logEvent("onAdPosition:" + position);
        if (!checkInit())
            return;
        if (adType.equals("show_full")) {
            lastPosition = position;
            ShowFullCode code = ShowFullCode.Ok;
            // The first pause never shows an ad; later pauses show one half the time.
            if ("Pause".equals(position)) {
                ++pauseCount;
                if (pauseCount == 1) {
                    code = ShowFullCode.PauseFirstNotShow;
                } else if (0.5 > Math.random()) {
                    code = ShowFullCode.Ok;
                } else {
                    code = ShowFullCode.PauseNotInRandom;
                }
            }
            // An Ok result still ends in onShowFullOk, so no full-screen ad appears whichever code
            // is chosen.
            if (code == ShowFullCode.Ok) {
                runOnUi(SdkCenter::onShowFullOk);
            } else {
                logEvent("showFull failed:" + code);
            }
        } else if (adType.equals("show_video")) {
            // Calls less than 500 ms apart are dropped: with a call at 1000 ms, one at 1300 ms
            // returns here. showRewardAd then applies its own throttle on lastAdTime.
            long now = System.currentTimeMillis();
            if (now - lastVideoTime < 500L)
                return;
            lastVideoTime = now;
            currentAdName = position;
            showRewardAd(position);
        }
    }

    public boolean isAdReady() {
        if (!checkInit())
            return false;
        return true;
    }

    public boolean isVideoReady() {
        if (!checkInit())
            return false;
        return true;
    }

    private static void onShowFullOk() {
        // Full-screen ads are not shown.
    }

    /**
     * current_cash is the coin balance divided by 10000, read at the moment the event is sent.
     */
    public static void trackVideoEvent(String event, int adType) {
        logEvent("trackVideoEvent:" + event);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", adType)
                .put("current_cash", getCashBalance())
                .send();
    }

    /**
     * Unknown names give 0, which the ad listener and reward callback treat as "do not track". A
     * null name throws in the string switch.
     */
    static int adTypeCode(String adName) {
        switch (adName) {
            case "Free Gold":
                return 1;
            case "Unlock Ball":
                return 2;
            case "Aim Line":
                return 3;
            case "Double Gold":
                return 4;
            case "Open Chest":
                return 5;
            case "Wheel":
                return 6;
            case "Revive":
                return 7;
            case "Background":
                return 8;
            case "Open":
                return 9;
            case "Pause":
                return 10;
            case "Game Over":
                return 11;
        }
        return 0;
    }

    /**
     * Only types 1 to 7 get their own id; 0 and 8 to 11 share the id of type 1, so "Pause" (10)
     * gives 1302.
     */
    static int adIdOf(int adType) {
        switch (adType) {
            case 1:
                return 1302;
            case 2:
                return 1303;
            case 3:
                return 1304;
            case 4:
                return 1305;
            case 5:
                return 1306;
            case 6:
                return 1307;
            case 7:
                return 1308;
            default:
                return 1302;
        }
    }

    /**
     * Uses GameActivity.getInstance() rather than the stored field, so it works without init.
     */
    public void openStore() {
        GameActivity activity = SdkCenter.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(() -> {
            openStoreLink(activity);
        });
    }

    private static void openStoreLink(GameActivity activity) {
        if (activity == null)
            return;
        Uri uri = Uri.parse("https://game-site.example/");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * On resume the check hops to the GL thread, then the UI thread, then waits 500 ms before
     * requesting a "Background" full ad.
     */
    public void onResume() {
        if (initialized) {
            if (!backgroundPending) {
                runOnGl(this::resumeCheck);
            }
            backgroundPending = false;
        }
    }

    private void resumeCheck() {
        runOnUi(this::postResume);
    }

    /**
     * postResume runs through runOnUi, so myLooper() here is the UI thread's looper.
     */
    private void postResume() {
        new Handler(Looper.myLooper()).postDelayed(this::showBackgroundAd, 500L);
    }

    private void showBackgroundAd() {
        showAdAtPosition("show_full", "Background");
    }

    public void requestSyncCoin() {
        runOnUi(this::syncCoinOnUi);
    }

    private void syncCoinOnUi() {
        syncCoin();
    }

    public void syncNtpTime() {
        runOnUi(SdkCenter::sendNtpTime);
    }

    /**
     * Sends CashUtils.currentTime() divided by 1000 and cast to int, as a decimal string.
     */
    private static void sendNtpTime() {
        PlatformBridge.callNative("responseSyncNtpTime", 0, (int) (CashUtils.currentTime() / 1000L) + "");
    }

    /**
     * The A/B bean is fetched once; while getBean returns null, each sync tries again and
     * abEnabled stays false.
     */
    private boolean abFetched = false;

    public void syncState() {
        runOnUi(this::sendSyncState);
    }

    /**
     * The reply has the form "A|R", for example "1|0" when the lucky gold switch is 1 and no red
     * item has been shown.
     */
    private void sendSyncState() {
        if (!abFetched) {
            NormalABBean abBean = BaseSdk.getInstance().getAbTest().getBean(1948, NormalABBean.class);
            if (abBean != null) {
                abEnabled = abBean.getLuckyGoldSwitch() == 1;
                abFetched = true;
            }
        }
        String state = "";
        state += abEnabled ? "1" : "0";
        state += "|";
        boolean redShown = CoinManager.getInstance().isRedShown();
        state += redShown ? "1" : "0";
        PlatformBridge.callNative("responseSyncState", 0, state);
        logEvent("state:" + state);
    }

    public void showMoneyFlyEffect() {
        PlatformBridge.callNative("showMoneyFlyEffect", 0, "");
    }

    public void syncCoin() {
        long coinNumber = CoinManager.getInstance().getCoins();
        PlatformBridge.callNative("responseSyncCoin", 0, coinNumber + "");
    }

    /**
     * Coins are converted at 10000 per cash unit, for example 250000 coins give 25.0.
     */
    public static double getCashBalance() {
        long coinNumber = CoinManager.getInstance().getCoins();
        return (coinNumber / 10000.0);
    }

    /**
     * Thresholds rise in order, and the two rate arrays are read at the same index, so all three
     * need the same length of 12.
     */
    static double[] cashThresholds = {0, 20, 25, 30, 33.33, 36.67, 40, 42, 44, 46, 48, 49.9};
    static double[] cashRates = {0.6, 0.5, 0.4, 0.2, 0.1, 0.08, 0.06, 0.05, 0.04, 0.03, 0.02, 0.01};
    static double[] cashBonusRates = {0.3, 0.25, 0.2, 0.1, 0.05, 0.04, 0.03, 0.025, 0.02, 0.015, 0.01, 0.01};

    /**
     * Scans from the highest threshold down and returns the rate of the first threshold not above
     * the balance. A balance of 31.5 stops at 30 (index 3) and gives 0.2. Only a negative balance
     * falls through to 0.
     */
    public static double getCashRate() {
        double cash = getCashBalance();
        for (int i = cashThresholds.length - 1; i >= 0; --i) {
            if (cash >= cashThresholds[i])
                return cashRates[i];
        }
        return 0;
    }

    public static double getCashBonusRate() {
        double cash = getCashBalance();
        for (int i = cashThresholds.length - 1; i >= 0; --i) {
            if (cash >= cashThresholds[i])
                return cashBonusRates[i];
        }
        return 0;
    }

    /**
     * The rate is scaled by a random factor in [0.8, 1.2), rounded to the nearest 0.01 with a
     * floor of 0.01, then turned into coins in whole hundreds. With rate 0.2 and factor 1.1 it
     * gives 0.22, then 2200.5, then 2200 coins, which is 0.22 cash.
     */
    public static long randomCashAmount() {
        double rate = getCashRate();
        rate = (0.8 + 0.4 * Math.random()) * rate;
        final int UNIT = 1;
        double roundedRate = Math.floor(rate / (0.01 * UNIT) + 0.5) * 0.01 * UNIT;
        if (roundedRate < 0.01)
            roundedRate = 0.01;
        // Integer division by 100 followed by multiplying by 100 drops the last two digits.
        long amount = (long) (10000 * roundedRate + 0.5) / 100 * 100;
        return amount < 100 ? 100 : amount;
    }

    /**
     * Same steps with the bonus table: a balance of 45 gives 0.02, a factor of 0.9 gives 0.018,
     * which rounds to 0.02, that is 200 coins.
     */
    public static long randomBonusAmount() {
        double rate = getCashBonusRate();
        rate = (0.8 + 0.4 * Math.random()) * rate;
        final int UNIT = 1;
        double roundedRate = Math.floor(rate / (0.01 * UNIT) + 0.5) * 0.01 * UNIT;
        if (roundedRate < 0.01)
            roundedRate = 0.01;
        long amount = (long) (10000 * roundedRate + 0.5) / 100 * 100;
        return amount < 100 ? 100 : amount;
    }

    /**
     * With the switch off the game is resumed right away; otherwise the dialog opens on the UI
     * thread after a one-second delay.
     */
    public void showRedBlockReward() {
        if (!abEnabled) {
            resumeGame();
            return;
        }
        runOnUi(this::showRedBlockRewardOnUi);
    }

    private SplashAdManager splashAd;

    private void showRedBlockRewardOnUi() {
        // A Handler made without a looper binds to the current thread, which is the UI thread here
        // through runOnUi.
        new Handler().postDelayed(this::showRewardDialog, 1000);
    }

    /**
     * The count is incremented and saved before it is read, so it is 1 only for the first red
     * block ever stored in the preference file. That one uses showSkippingAd and all later ones
     * use showWithAmount.
     */
    private void showRewardDialog() {
        CoinManager.getInstance().prepare(activity);
        AdDataPrefs.getInstance().addRedBlockCount();
        int redBlockCount = AdDataPrefs.getInstance().getRedBlockCount();
        long amount = randomCashAmount();
        BossRewardDialog dialog = new BossRewardDialog(activity);
        dialog.setDismissListener((tag, shouldReward) -> onRewardDialogClosed(tag, shouldReward));
        if (redBlockCount == 1) {
            dialog.showSkippingAd(amount);
        } else {
            dialog.showWithAmount(amount);
        }
    }

    /**
     * The game is resumed whether or not a reward was given; coins are only pushed to the game
     * when shouldReward is true.
     */
    private void onRewardDialogClosed(OnRedPkgDismissListener.TAG dialogTag, boolean shouldReward) {
        if (shouldReward) {
            showMoneyFlyEffect();
            syncCoin();
        }
        resumeGame();
    }

    public void resumeGame() {
        PlatformBridge.callNative("resumeGame", 0, "");
    }

    public void showRedPacket(int redPacketCount) {
        if (!abEnabled) {
            resumeGame();
            return;
        }
        runOnUi(() -> showRedPacketOnUi(redPacketCount));
    }

    /**
     * Same one-second delay on the UI thread as the red block dialog.
     */
    private void showRedPacketOnUi(int redPacketCount) {
        new Handler().postDelayed(() -> showRedPacketDialog(redPacketCount), 1000);
    }

    private void showRedPacketDialog(int redPacketCount) {
        NormalRedPacketDialog dialog = new NormalRedPacketDialog(activity);
        long amount = randomBonusAmount();
        dialog.setDismissListener((tag, shouldReward) -> onRedPacketClosed(tag, shouldReward));
        // The second argument is getDailyRedBubbleLimit() minus redPacketCount minus 1. For example,
        // a count of 10 gives 39, and it goes negative once the count reaches 50.
        dialog.showReward(amount, getDailyRedBubbleLimit() - redPacketCount - 1);

    }

    private void onRedPacketClosed(OnRedPkgDismissListener.TAG dialogTag, boolean shouldReward) {
        if (shouldReward) {
            showMoneyFlyEffect();
            syncCoin();
        }
        resumeGame();
    }


    /**
     * Before init splashAd is null, but runOnUi also drops the work then, since activity is set in
     * the same call.
     */
    public void enterGame() {
        logEvent("enterGame");
        runOnUi(this::enterGameOnUi);
    }

    private void enterGameOnUi() {
        splashAd.enterGameOnUi();
    }

    public void enterLoading() {
        logEvent("enterLoading");
        runOnUi(this::enterLoadingOnUi);

    }

    private void enterLoadingOnUi() {
        splashAd.showLoadingScene();
    }

    /**
     * Reports false before init, when no splash manager exists yet.
     */
    public boolean isSplashReady() {
        if (splashAd != null) {
            return splashAd.isEnabled();
        }
        return false;
    }

    /**
     * Shared by openWithdrawal (1000 ms) and showRewardAd (500 ms), so each blocks the other. A
     * reward ad at 0 ms blocks a withdrawal at 800 ms.
     */
    private long lastAdTime;

    public void openWithdrawal() {
        long now = System.currentTimeMillis();
        if (now - lastAdTime < 1000)
            return;
        lastAdTime = now;
        runOnUi(this::openWithdrawalPage);
    }

    /**
     * The result comes back to the activity's onActivityResult with request code 15439.
     */
    private void openWithdrawalPage() {
        trackEvent("c_withdrawal_entrance");
        Intent intent = new Intent(activity, MoneyExchangeActivity.class);
        activity.startActivityForResult(intent, 15439);
    }

    private long lastVideoTime;

    public void syncCoinAfterWithdraw() {
        syncCoin();
    }

    static private boolean abEnabled = false;

    public void trackEvent(String event) {
        logEvent("trackEvent:" + event);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .send();
    }

    public void trackEventWithParam(String event, int param1) {
        logEvent("trackEvent:" + event + ", param1=" + param1);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", param1)
                .send();
    }


    /**
     * The time stamp is updated before checkInit, so a call that fails the init check still blocks
     * the next 500 ms.
     */
    public void showRewardAd(String adName) {
        long now = System.currentTimeMillis();
        if (now - lastAdTime < 500L)
            return;
        lastAdTime = now;
        if (!checkInit())
            return;
        logEvent("showRewardAd:" + adName);
        runOnUi(() -> loadRewardAd(adName));
    }

    /**
     * This already runs on the UI thread, where runOnUiThread runs the task at once. The shared
     * type and id are overwritten here, so a later reward ad changes what the listener tracks.
     */
    private void loadRewardAd(final String adName) {
        currentAdName = adName;
        currentAdType = adTypeCode(adName);
        currentAdId = adIdOf(currentAdType);
        activity.runOnUiThread(() -> showRewardAdUi(adName));
    }

    private boolean rewardGiven;
    /**
     * Show and click events are tracked only for known positions, that is a non-zero
     * currentAdType.
     */
    private AdViewListener adListener = new AdViewListener() {
        @Override
        public void onAdFail(int slot, String message, AdInfo adInfo) {
            logEvent("onAdFail");
        }

        @Override
        public void onAdFinish(int slot, AdData data, boolean cache, AdInfo adInfo) {
            logEvent("onAdFinish");
        }

        @Override
        public void onAdShow(AdInfo adInfo, AdData data) {
            super.onAdShow(adInfo, data);
            if (currentAdType != 0) {
                trackVideoEvent("c_ad_show", currentAdType);
            }
        }

        @Override
        public void onAdClick(AdInfo adInfo, AdData data) {
            super.onAdClick(adInfo, data);
            if (currentAdType != 0) {
                trackVideoEvent("c_ad_jump", currentAdType);
            }
        }

        @Override
        public void onAdClose(AdInfo adInfo, AdData data) {
            super.onAdClose(adInfo, data);
            logEvent("onAdClose");
        }

    };

    private void showRewardAdUi(String adName) {
        rewardGiven = false;
        trackVideoEvent("c_ad_button", currentAdType);
        AdManager.getInstance().setListener(currentAdId, adListener);
        AdManager.getInstance().showAd(currentAdId, activity, new RewardCallback() {
            @Override
            public void onReward(AdResult result, boolean skipped) {
                logEvent("onRewarded: + b");
                rewardGiven = true;
                if (skipped)
                    return;
                PlatformBridge.callNative("onVideoAdFinish", 0, adName);
                if (currentAdType != 0) {
                    trackVideoEvent("c_ad_reward", currentAdType);
                }
            }

            @Override
            public void onClosed() {

            }
        });
        AdManager.getInstance().setListener(currentAdId, adListener);
    }

    /**
     * Type and id are local, so a preload leaves the shared values of a reward ad being shown
     * untouched; only currentAdName is overwritten.
     */
    public void preloadAd(String adName) {
        currentAdName = adName;
        int adType = adTypeCode(adName);
        int adId = adIdOf(adType);
        runOnUi(() -> preloadOnUi(adType, adId));
    }

    /**
     * Only types 3 to 7 are loaded ahead of time, but s_ad is tracked for every type, including 0.
     * The preload leaves currentAdType and currentAdId to the reward ad being shown.
     */
    private void preloadOnUi(int adType, int adId) {
        if (adType == 3) {
            loadAdById(adId);
        } else if (adType == 4) {
            loadAdById(adId);
        } else if (adType == 5) {
            loadAdById(adId);
        } else if (adType == 6) {
            loadAdById(adId);
        } else if (adType == 7) {
            loadAdById(adId);
        }
        trackVideoEvent("s_ad", adType);
    }

    private void loadAdById(int adId) {
        AdManager.getInstance().loadAd(adId, activity);
    }

    public void trackGameStart(int type) {
        runOnUi(() -> trackGameStartEvent(type));
    }

    private void trackGameStartEvent(int type) {
        trackEventDetailed("game_start", type);
    }

    public void trackGameEnd(int type, int level) {
        runOnUi(() -> trackGameEndEvent(type, level));
    }

    private void trackGameEndEvent(int type, int level) {
        trackEventFull("game_end", type, level);
    }

    public void setRoleId(int rid) {
        roleId = rid;
    }

    public void setBallId(int bid) {
        ballId = bid;
    }

    /**
     * AppConfig is updated only on a change; since maxLevel starts at 0, a first call with 0 is
     * not forwarded.
     */
    public void setMaxLevel(int level) {
        logEvent("setMaxLevel:" + level);
        if (maxLevel != level) {
            maxLevel = level;
            AppConfig.getInstance().setMaxLevel(level);
        }
    }

    public void setRedBrickCount(int count) {
        redBrickCount = count;
    }

    public void setRedBubbleCount(int count) {
        redBubbleCount = count;
    }

    public void setCurrentLevel(int level) {
        logEvent("setCurrentLevel:" + level);
        currentLevel = level;
    }

    /**
     * Adds the shared game context: play time, cash balance, role, ball, the highest level reached
     * and the total reward count from AdManager.
     */
    public void trackEventFull(String event, int param1, int param2) {
        logEvent("trackEvent:" + event + ", key1=" + param1 + ", key2=" + param2);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", param1)
                .put("eb_key2", param2)
                .put("g_game_time", AdDataPrefs.getInstance().getPlayTime())
                .put("g_money", getCashBalance())
                .put("g_role", roleId)
                .put("g_ball", ballId)
                .put("g_level", maxLevel)
                .put("g_ad_rewards_all", AdManager.getInstance().getRewardCount())
                .send();
    }

    public void trackEventDetailed(String event, int param1) {
        logEvent("trackEvent:" + event + ", key1=" + param1);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", param1)
                .put("g_game_time", AdDataPrefs.getInstance().getPlayTime())
                .put("g_money", getCashBalance())
                .put("g_role", roleId)
                .put("g_ball", ballId)
                .put("g_level", maxLevel)
                .put("g_ad_rewards_all", AdManager.getInstance().getRewardCount())
                .send();
    }

    /**
     * Carries only maxLevel as context, unlike trackEventFull and trackEventDetailed.
     */
    public void trackEventLevel(String event, int param1) {
        logEvent("trackEvent:" + event + ", key1=" + param1);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", param1)
                .put("g_level", maxLevel)
                .send();
    }

    public void trackEventLevelPair(String event, int param1, int param2) {
        logEvent("trackEvent:" + event + ", key1=" + param1 + ", key2=" + param2);
        SnailStaticsAPI.sharedInstance()
                .trackEvent512(event)
                .put("eb_key1", param1)
                .put("eb_key2", param2)
                .put("g_level", maxLevel)
                .send();
    }

    public void onBlockAction(String action) {
        logEvent("onBlockAction:" + action);
        runOnUi(() -> handleBlockAction(action));
    }

    /**
     * The counts sent are whatever the game last passed to setRedBrickCount or setRedBubbleCount.
     * Unknown actions are ignored, and a null action throws.
     */
    private void handleBlockAction(String action) {
        if (action.equals("RedBlockShow")) {
            CoinManager.getInstance().onRedBlockShow();
            trackEventDetailed("s_red_brick", redBrickCount);
        } else if (action.equals("RedBlockBroken")) {
            trackEventDetailed("c_red_brick", redBrickCount);
        } else if (action.equals("RedBubbleShow")) {
            // Bubble shows attach CoinManager to the activity before notifying it; brick shows do
            // not.
            CoinManager.getInstance().attach(activity);
            CoinManager.getInstance().onRedBubbleShow();
            trackEventDetailed("s_red_bubble", redBubbleCount);
        } else if (action.equals("RedBubbleBroken")) {
            trackEventDetailed("c_red_bubble", redBubbleCount);
        }

    }

    public void onBuyItem(int itemId) {
        runOnUi(() -> trackBuyItem(itemId));
    }

    private void trackBuyItem(int itemId) {
        trackEventLevel("c_buy_item", itemId);
    }

    public void onUseItem(int itemId) {
        runOnUi(() -> trackUseItem(itemId));
    }

    private void trackUseItem(int itemId) {
        trackEventLevel("c_use_item", itemId);
    }

    public void onReviveStart() {
        runOnUi(this::trackReviveStart);
    }

    /**
     * key1 is the current level, while g_level still carries maxLevel.
     */
    private void trackReviveStart() {
        trackEventLevel("s_revive", currentLevel);
    }

    public void onReviveEvent(int eventId) {
        runOnUi(() -> trackRevive(eventId));
    }

    private void trackRevive(int eventId) {
        trackEventLevelPair("c_revive", currentLevel, eventId);
    }

    public void onTaskReward(int taskId) {
        runOnUi(() -> trackTaskReward(taskId));
    }

    private void trackTaskReward(int taskId) {
        trackEventWithParam("c_task_reward", taskId);
    }

    public void onTaskStartReward(int taskId) {
        runOnUi(() -> trackTaskStartReward(taskId));
    }

    private void trackTaskStartReward(int taskId) {
        trackEventWithParam("c_task_start_reward", taskId);
    }

    public void onSignIn(int day) {
        runOnUi(() -> trackSignIn(day));

    }

    private void trackSignIn(int day) {
        trackEventWithParam("c_sign_in", day);
    }

    public void onSignInReward(int day) {
        runOnUi(() -> trackSignInReward(day));
    }

    private void trackSignInReward(int day) {
        trackEventWithParam("s_sign_in", day);
    }

    /**
     * init copies the same flag into testModeEnabled, so this getter and getTestModeEnabled return
     * the same value; both are 0 before init.
     */
    public int getTestMode() {
        return testMode ? 1 : 0;
    }

    private boolean testModeEnabled;

    public int getTestModeEnabled() {
        return testModeEnabled ? 1 : 0;
    }

    /**
     * Used by the red packet dialog to work out the count it shows as remaining.
     */
    public int getDailyRedBubbleLimit() {
        return 50;
    }

    public void grantReward(int type) {
        runOnUi(() -> applyReward(type));
    }

    /**
     * Type 1 adds 10000 coins (1.0 cash) and type 2 adds 1000 (0.1). Any other type adds nothing
     * but still plays the effect and syncs.
     */
    private void applyReward(int type) {
        if (type == 1) {
            CoinManager.getInstance().addCoins(10000L);
        } else if (type == 2) {
            CoinManager.getInstance().addCoins(1000L);
        }
        showMoneyFlyEffect();
        syncCoin();
    }

    /**
     * Only non-Ok codes reach the log, as the reason no full ad was requested.
     */
    enum ShowFullCode {
        Ok, PauseFirstNotShow, PauseNotInRandom
    }
}
