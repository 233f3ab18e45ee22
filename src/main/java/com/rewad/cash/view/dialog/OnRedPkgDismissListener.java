package com.rewad.cash.view.dialog;

/**
 * Hears a cash dialog close; shouldReward is true when the reward was taken (its coins are
 * already added).
 */
public interface OnRedPkgDismissListener {

    /**
     * The dialog that closed.
     */
    enum TAG {
        BOSS_REWARD, RED_PACKET
    }

    void onDismiss(TAG tag, boolean shouldReward);
}
