package com.rewad.cash.view.dialog;

import android.app.Activity;

import com.funny.block.R;
import com.st.ad.adSdk.viewLifecycle.RewardCallback;

import unnamed.AdManager;
import unnamed.AdResult;

/**
 * The red block's reward: taken at once, or only after a reward video (slot 1302).
 */
public class BossRewardDialog extends CashRewardDialog {

    public BossRewardDialog(Activity activity) {
        super(activity, R.layout.cash_boss_reward_dialog, OnRedPkgDismissListener.TAG.BOSS_REWARD);
    }

    public void showSkippingAd(long amount) {
        findViewById(R.id.cash_take).setOnClickListener(v -> takeReward());
        showAmount(amount);
    }

    /**
     * Take plays a reward video; the reward is taken when the video rewards, and the dialog
     * stays open when it does not.
     */
    public void showWithAmount(long amount) {
        findViewById(R.id.cash_take).setOnClickListener(v ->
                AdManager.getInstance().showAd(1302, activity, new RewardCallback() {
                    @Override
                    public void onReward(AdResult result, boolean skipped) {
                        if (!skipped) {
                            takeReward();
                        }
                    }

                    @Override
                    public void onClosed() {
                    }
                }));
        showAmount(amount);
    }
}
