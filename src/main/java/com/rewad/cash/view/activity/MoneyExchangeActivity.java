/*
 * Shows the coin balance as cash and lets the player withdraw it all or go back. onCreate prepares
 * CoinManager with this activity before wiring the two buttons. Every change to the coins is
 * followed by showBalance, so the label follows CoinManager's count.
 */
package com.rewad.cash.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.funny.block.R;
import com.rewad.cash.utils.CashUtils;

import unnamed.CoinManager;

/**
 * The withdrawal page: shows the cash balance, withdraws all of it, and goes back to the game.
 */
public class MoneyExchangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_money_exchange);
        CoinManager.getInstance().prepare(this);
        findViewById(R.id.cash_withdraw).setOnClickListener(v -> withdraw());
        findViewById(R.id.cash_back).setOnClickListener(v -> finish());
        showBalance();
    }

    private void withdraw() {
        // Passes the negated current count to addCoins, so 25000 coins passes -25000. The label is
        // then redrawn from the new count.
        CoinManager.getInstance().addCoins(-CoinManager.getInstance().getCoins());
        showBalance();
    }

    private void showBalance() {
        ((TextView) findViewById(R.id.cash_balance)).setText(CashUtils.toCash(CoinManager.getInstance().getCoins()));
    }
}
