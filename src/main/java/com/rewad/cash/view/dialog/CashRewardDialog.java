package com.rewad.cash.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.funny.block.R;
import com.rewad.cash.utils.CashUtils;

import unnamed.CoinManager;

/**
 * A dialog that shows an amount of coins as cash, with a button to take it and one to close.
 */
class CashRewardDialog extends Dialog {
    final Activity activity;
    private final OnRedPkgDismissListener.TAG tag;
    private OnRedPkgDismissListener dismissListener;
    private long amount;

    CashRewardDialog(Activity activity, int layout, OnRedPkgDismissListener.TAG tag) {
        super(activity);
        this.activity = activity;
        this.tag = tag;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCancelable(false);
        findViewById(R.id.cash_close).setOnClickListener(v -> close(false));
    }

    public void setDismissListener(OnRedPkgDismissListener listener) {
        dismissListener = listener;
    }

    void showAmount(long amount) {
        this.amount = amount;
        ((TextView) findViewById(R.id.cash_amount)).setText("+" + CashUtils.toCash(amount));
        show();
    }

    /**
     * Adds the coins before the listener hears of it.
     */
    void takeReward() {
        CoinManager.getInstance().addCoins(amount);
        close(true);
    }

    private void close(boolean rewarded) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(tag, rewarded);
        }
    }
}
