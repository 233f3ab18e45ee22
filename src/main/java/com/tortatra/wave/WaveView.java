/*
 * Draws a circle filled from the bottom with two sine waves, plus an optional ring. onDraw clips
 * to the circle, paints the back wave a quarter wave ahead of the front one, then restores the
 * canvas so the ring is drawn unclipped. level sets how high the water stands and shift sets its
 * phase. Each setter invalidates, so the next frame uses the new value. The colours default to 0,
 * which is transparent.
 */
package com.tortatra.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round view filled with two waves up to a level (0 empty, 1 full); WaveAnimator moves them.
 */
public class WaveView extends View {

    private static final float AMPLITUDE = 0.05f;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private int defaultSize;
    private int behindColor;
    private int frontColor;
    private float level;
    private float shift;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no ring, since onDraw only draws the ring when the width is above 0.
        borderPaint.setStrokeWidth(0);
    }

    /** Size in pixels taken where the layout leaves it open (wrap_content). */
    public void setDefaultSize(int size) {
        defaultSize = size;
        requestLayout();
    }

    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    /** A ring of the given width (pixels, 0 for none) and colour. */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
        invalidate();
    }

    /** Phase of the waves, as a share (0 to 1) of one wave length. */
    public void setWaveShift(float shift) {
        this.shift = shift;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives defaultSize under wrap_content (capped by the space offered) and the
        // given size under an exact spec.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the smaller side, so a view that is not square gets a centred circle.
        float r = Math.min(w, h) / 2f;
        int saveCount = canvas.save();
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // Adding 0.25 moves the back wave a quarter wave along, so the two crests do not line up.
        drawWave(canvas, behindColor, shift + 0.25f);
        drawWave(canvas, frontColor, shift);
        canvas.restoreToCount(saveCount);

        float border = borderPaint.getStrokeWidth();
        if (border > 0) {
            // The ring is inset by half the stroke so it lies inside the circle; for a 200 px view
            // and a width of 4, it is drawn at radius 98 and covers 96 to 100.
            canvas.drawCircle(w / 2f, h / 2f, r - border / 2f, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int color, float phase) {
        float w = getWidth();
        float h = getHeight();
        // With h 200 and level 0.3, the mean water line is at y 140 and the waves swing 10 px
        // above and below it.
        float top = h * (1f - level);
        float amplitude = h * AMPLITUDE;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // One point per pixel across; x / w runs from 0 to 1, so each wave shows exactly one full
        // period.
        for (int x = 0; x <= w; x++) {
            double angle = 2 * Math.PI * (x / w + phase);
            wavePath.lineTo(x, top + amplitude * (float) Math.sin(angle));
        }
        // Closing through the bottom corners fills everything below the wave line.
        wavePath.lineTo(w, h);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
