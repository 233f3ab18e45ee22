/*
 * Covers a parent with a white circle that grows from the middle of a chosen view. setup adds this
 * view over the whole parent and must come before start, which reads the parent's size and
 * position. start drives the radius from 0 to the distance of the farthest parent corner over 600
 * ms and redraws on each frame. A listener takes effect only if it is set before start, and
 * dismiss removes the view but leaves the animator running.
 */
package com.tortatra.lock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A circle that grows from the centre of a view until it covers the parent it was set up in.
 */
public class LockerRevealAnimator extends View {

    private static final long DURATION = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Animator.AnimatorListener animatorListener;
    private ValueAnimator animator;
    private ViewGroup parent;
    private float centerX;
    private float centerY;
    private float radius;

    public LockerRevealAnimator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    /** Lays this view over the whole of the parent. */
    public void setup(ViewGroup parent) {
        this.parent = parent;
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Grows the circle from the centre of the view. */
    public void start(View from) {
        int[] fromPos = new int[2];
        int[] parentPos = new int[2];
        from.getLocationInWindow(fromPos);
        parent.getLocationInWindow(parentPos);
        // Both positions are window coordinates, so subtracting the parent's position gives the
        // centre in the parent's own space, which is where this full-size view draws.
        centerX = fromPos[0] - parentPos[0] + from.getWidth() / 2f;
        centerY = fromPos[1] - parentPos[1] + from.getHeight() / 2f;
        // The farthest corner sets the end radius; for a 1080x1920 parent and a centre at (540,
        // 1700) it is hypot(540, 1700), about 1784 px.
        float end = (float) Math.hypot(Math.max(centerX, parent.getWidth() - centerX),
                Math.max(centerY, parent.getHeight() - centerY));

        animator = ValueAnimator.ofFloat(0, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            radius = (Float) animation.getAnimatedValue();
            invalidate();
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    /** Takes the circle off the parent. */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before start, the radius is 0.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
