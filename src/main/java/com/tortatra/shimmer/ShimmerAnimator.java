/*
 * Runs one ValueAnimator from 0 to 1 and turns each value into a gradient position on a
 * ShimmerTextView, switching the view's shimmer on when the animation starts and off when it ends.
 * The setters only store values that the next start reads, so they do not change a sweep that is
 * already running. start cancels the sweep before it, and that sweep's end callback turns
 * shimmering off on its view before the new one begins.
 */
package com.tortatra.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Sweeps the reflection band of a ShimmerTextView across its text.
 */
public class ShimmerAnimator {

    public static final int LEFT_TO_RIGHT = 0;
    public static final int RIGHT_TO_LEFT = 1;

    /**
     * 0 by default, which gives a single sweep.
     */
    private int repeatCount;
    private long duration = 1000L;
    private long startDelay;
    private int direction = LEFT_TO_RIGHT;
    private ValueAnimator animator;

    /** Sweeps after the first; ValueAnimator.INFINITE (-1) repeats until cancelled. */
    public ShimmerAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ShimmerAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShimmerAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ShimmerAnimator setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public void start(final ShimmerTextView view) {
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            // Right to left runs the same values backwards.
            if (direction == RIGHT_TO_LEFT) {
                fraction = 1f - fraction;
            }
            // The range 0..1 becomes 0 to twice the width; at width 300, the value 0.25 gives 150
            // left to right and 450 right to left.
            view.setGradientX(fraction * 2 * view.getWidth());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setShimmering(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel also ends the animator, so a cancelled sweep turns shimmering off as
                // well.
                view.setShimmering(false);
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
