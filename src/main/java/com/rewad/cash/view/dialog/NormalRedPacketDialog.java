/*
 * A cash reward dialog whose take button claims the reward at once. showReward fills in today's
 * remaining count before showAmount stores the amount and shows the dialog.
 */
package com.rewad.cash.view.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.funny.block.R;

/**
 * The red bubble's reward, with how many red packets are left today.
 */
public class NormalRedPacketDialog extends CashRewardDialog {

    public NormalRedPacketDialog(Activity activity) {
        super(activity, R.layout.cash_red_packet_dialog, OnRedPkgDismissListener.TAG.RED_PACKET);
        // Wired once here, so take works for every showReward call; the base constructor already
        // wires close.
        findViewById(R.id.cash_take).setOnClickListener(v -> takeReward());
    }

    public void showReward(long amount, int left) {
        ((TextView) findViewById(R.id.cash_left)).setText(left + " left today");
        showAmount(amount);
    }
}
