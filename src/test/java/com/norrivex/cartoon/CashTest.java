/*
 * Robolectric tests for the cash features: coin sync and persistence, the red block and red bubble
 * rewards with their dialogs and videos, the test-mode money buttons, the withdrawal page round
 * trip and the block action statistics. Checks are made through dialog views, recorded events and
 * the order of native calls.
 */
package com.norrivex.cartoon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.funny.block.R;
import com.ralnoza.wxapi.WXEntryActivity;
import com.ralvemex.lib.SDKManager;
import com.rewad.cash.view.activity.MoneyExchangeActivity;
import com.st.basesdk.BaseSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coins, red block and red packet rewards, test money, withdrawal. */
public class CashTest extends GameTestBase {

    /** The config server's answer for the A/B config 1948, read by the next requestSyncState. */
    private static void luckyGoldSwitch(int value) {
        // The answer goes straight to the A/B handler, and a state sync then makes the game read
        // it. The final idle lets any posted work run.
        BaseSdk.getInstance().getAbTest().onSuccess(
                "[{\"server_id\":1948,\"configures\":[{\"lucky_gold_switch\":" + value + "}]}]", new int[]{1948}, false);
        SDKManager.requestSyncState();
        idle(0);
    }

    private static long amountOf(Dialog dialog) {
        String text = ((TextView) dialog.findViewById(R.id.cash_amount)).getText().toString();
        // Drops the first character of the amount text and scales by 10000 coins per unit, so an
        // amount part of 0.55 gives 5500.
        return Math.round(Double.parseDouble(text.substring(1)) * 10000);
    }

    private static List<String> lastNativeCalls(int n) {
        List<String> calls = nativeCalls();
        // Returns the last n native calls; if fewer than n calls were recorded, subList throws.
        return calls.subList(calls.size() - n, calls.size());
    }

    private static List<String> rewarded(long coins) {
        // The three calls a taken reward produces, in order: the fly effect, the coin sync with
        // the new total, then the game resuming.
        return Arrays.asList("callNativeVoid(showMoneyFlyEffect, 0, )",
                "callNativeVoid(responseSyncCoin, 0, " + coins + ")", "callNativeVoid(resumeGame, 0, )");
    }

    @Test
    public void syncSendsCoinsStateAndTime() {
        start();
        SDKManager.clickTestButton(2);
        // Restarting checks that the coins from test button 2 were kept.
        start(); // coins are kept across launches
        luckyGoldSwitch(1);
        // The state reply joins the switch value and whether a red item was ever shown, here 1 and
        // 0.
        assertEquals("callNativeVoid(responseSyncState, 0, 1|0)", lastNativeCall());
        SDKManager.requestSyncCoin();
        idle(0);
        assertEquals("callNativeVoid(responseSyncCoin, 0, 1000)", lastNativeCall());
        SDKManager.requestSyncNtpTime();
        idle(0);
        String ntp = lastNativeCall();
        assertTrue(ntp, ntp.startsWith("callNativeVoid(responseSyncNtpTime, 0, "));
        // The seconds value sits between the last space and the closing parenthesis, and it must
        // be within one second of the device clock.
        long seconds = Long.parseLong(ntp.substring(ntp.lastIndexOf(' ') + 1, ntp.length() - 1));
        assertTrue(ntp, Math.abs(System.currentTimeMillis() / 1000 - seconds) <= 1);
    }

    @Test
    public void redBlockRewardFirstWithoutAdThenAfterAVideoOrClosed() {
        start();
        luckyGoldSwitch(1);
        SDKManager.rewardRedBlock();
        // The reward dialog appears exactly 1000 ms after the call: there is none at 999 ms and
        // one after one more ms.
        idle(999);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        Dialog first = ShadowDialog.getLatestDialog();
        long amount = amountOf(first);
        // At rate 0.6 and 10000 coins per unit, the base is 6000, and 20 % either way gives 4800
        // to 7200.
        assertTrue(amount >= 4800 && amount <= 7200); // rate 0.6 at balance 0, +-20 %
        first.findViewById(R.id.cash_take).performClick();
        idle(0);
        assertEquals(rewarded(amount), lastNativeCalls(3));
        // The first take gives the reward without showing any ad.
        assertNull(event("ad_show"));

        SDKManager.rewardRedBlock();
        idle(1000);
        Dialog second = ShadowDialog.getLatestDialog();
        long total = amount + amountOf(second);
        second.findViewById(R.id.cash_take).performClick(); // a reward video (slot 1302) first
        idle(1000);
        assertTrue(event("ad_show").getProperties().toString().contains("\"position_id\":1302"));
        // The coin sync now carries the sum of the first and second amounts.
        assertEquals(rewarded(total), lastNativeCalls(3));

        SDKManager.rewardRedBlock();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.cash_close).performClick();
        idle(0);
        List<String> closed = new ArrayList<>(rewarded(total));
        closed.add("callNativeVoid(resumeGame, 0, )");
        // Closing the third dialog adds only a resume call; the three reward calls before it stay
        // unchanged.
        assertEquals(closed, lastNativeCalls(4));
    }

    @Test
    public void redBlockWithSwitchOffOnlyResumes() {
        start();
        luckyGoldSwitch(0);
        assertEquals("callNativeVoid(responseSyncState, 0, 0|0)", lastNativeCall());
        SDKManager.rewardRedBlock();
        idle(1000);
        // With the switch off, the red block only resumes the game, and no dialog opens.
        assertEquals("callNativeVoid(resumeGame, 0, )", lastNativeCall());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void redPacketShowsHowManyAreLeft() {
        start();
        luckyGoldSwitch(1);
        SDKManager.rewardLuckRedBubble(10);
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("39 left today", ((TextView) dialog.findViewById(R.id.cash_left)).getText().toString());
        long amount = amountOf(dialog);
        // At rate 0.3 the base is 3000, and 20 % either way gives 2400 to 3600.
        assertTrue(amount >= 2400 && amount <= 3600); // bonus rate 0.3 at balance 0
        dialog.findViewById(R.id.cash_take).performClick();
        idle(0);
        assertEquals(rewarded(amount), lastNativeCalls(3));
    }

    @Test
    public void testMoneyNeedsTheFlag() throws Exception {
        start();
        // Without the flag file, both test mode and the add-money button report 0, so their sum is
        // 0.
        assertEquals(0, SDKManager.getTestMode() + SDKManager.getShowAddMoney());
        // The flag is a file named testmode in external storage, and it is read on the next
        // launch.
        File flag = new File(Environment.getExternalStorageDirectory(), "testmode");
        flag.getParentFile().mkdirs();
        assertTrue(flag.createNewFile());
        start();
        assertEquals(1, SDKManager.getTestMode());
        assertEquals(1, SDKManager.getShowAddMoney());
        SDKManager.clickTestButton(1);
        SDKManager.clickTestButton(2);
        SDKManager.clickTestButton(3);
        idle(0);
        // Button 1 adds 10000 coins, button 2 adds 1000, and button 3 leaves the total at 11000.
        assertEquals(Arrays.asList("callNativeVoid(showMoneyFlyEffect, 0, )", "callNativeVoid(responseSyncCoin, 0, 10000)",
                "callNativeVoid(showMoneyFlyEffect, 0, )", "callNativeVoid(responseSyncCoin, 0, 11000)",
                "callNativeVoid(showMoneyFlyEffect, 0, )", "callNativeVoid(responseSyncCoin, 0, 11000)"), lastNativeCalls(6));
    }

    @Test
    public void withdrawalPageWithdrawsAndTheGameResyncs() {
        ActivityController<GameActivity> game = start();
        SDKManager.clickTestButton(1);
        SDKManager.clickHeadButton();
        SDKManager.clickHeadButton(); // within 1 s: nothing
        ShadowActivity shadow = shadowOf(game.get());
        List<ShadowActivity.IntentForResult> pages = new ArrayList<>();
        // Drains every activity started for a result and keeps only those with request code 15439.
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == 15439) {
                pages.add(r);
            }
        }
        // The two head clicks produce only one page and one entrance event.
        assertEquals(1, pages.size());
        ShadowActivity.IntentForResult page = pages.get(0);
        assertEquals(1, events.stream().filter(e -> e.getName().equals("c_withdrawal_entrance")).count());

        MoneyExchangeActivity exchange = Robolectric.buildActivity(MoneyExchangeActivity.class, page.intent).setup().get();
        TextView balance = exchange.findViewById(R.id.cash_balance);
        // The 10000 coins from button 1 show as 1.00, and withdrawing brings the balance to 0.00.
        assertEquals("1.00", balance.getText().toString());
        exchange.findViewById(R.id.cash_withdraw).performClick();
        assertEquals("0.00", balance.getText().toString());
        exchange.findViewById(R.id.cash_back).performClick();
        assertTrue(exchange.isFinishing());
        // Returning RESULT_OK to the game makes it sync the coins again, which are now 0.
        shadow.receiveResult(page.intent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals("callNativeVoid(responseSyncCoin, 0, 0)", lastNativeCall());
    }

    @Test
    public void blockActionsSendTheirCounts() throws Exception {
        start();
        int before = events.size();
        SDKManager.setRebBlockLevel(4);
        SDKManager.setBubbleLevel(6);
        for (String action : new String[]{"RedBlockShow", "RedBlockBroken", "RedBubbleShow", "RedBubbleBroken", "Other"}) {
            SDKManager.onBlockAction(action);
        }
        assertEquals(4, event("s_red_brick").getProperties().getInt("eb_key1"));
        assertEquals(4, event("c_red_brick").getProperties().getInt("eb_key1"));
        assertEquals(6, event("s_red_bubble").getProperties().getInt("eb_key1"));
        assertEquals(6, event("c_red_bubble").getProperties().getInt("eb_key1"));
        // Each of the four red actions sends one event carrying the level set before it; Other
        // sends none.
        assertEquals(before + 4, events.size());
        SDKManager.requestSyncState(); // a red block was shown: the flag is set
        idle(0);
        assertTrue(lastNativeCall().endsWith("|1)"));
    }

    @Test
    public void wxEntryFinishesThroughItsParent() {
        // The activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
