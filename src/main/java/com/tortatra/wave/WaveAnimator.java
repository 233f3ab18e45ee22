/*
 * Plays two animators together on a WaveView. One moves its level from the current value to the
 * target over the set duration; the other loops the wave phase from 0 to 1 each second without
 * end. Because the loop never finishes, the set runs until stop or the next start cancels it.
 */
package com.tortatra.wave;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a WaveView: its level goes to the set level over the duration while the waves roll on
 * until stop().
 */
public class WaveAnimator {

    private static final long WAVE_PERIOD = 1000L;

    /**
     * Read at start, so setWaveView changes only the next run.
     */
    private WaveView waveView;
    private long duration;
    private float level;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setWaveView(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Level to fill to, 0 empty to 1 full. */
    public void setLevel(float level) {
        this.level = level;
    }

    public void start() {
        stop();
        final WaveView view = waveView;
        // Starts from the view's current level, so a second start carries on from where the first
        // stopped; e.g. 0.2 to 0.8 over 2000 ms.
        ValueAnimator levelAnimator = ValueAnimator.ofFloat(view.getLevel(), level);
        levelAnimator.setDuration(duration);
        levelAnimator.addUpdateListener(animation -> view.setLevel((Float) animation.getAnimatedValue()));

        ValueAnimator shiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        shiftAnimator.setDuration(WAVE_PERIOD);
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear, so the waves roll at a steady speed, and the wrap from 1 back to 0 does not jump
        // because a shift of 1 draws the same as 0.
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.addUpdateListener(animation -> view.setWaveShift((Float) animation.getAnimatedValue()));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(levelAnimator, shiftAnimator);
        animatorSet.start();
    }

    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
