/*
 * Draws its text through a horizontal gradient while shimmering, and with the plain paint
 * otherwise. The gradient runs from the text colour to the reflection colour and back to the text
 * colour. It is built lazily and thrown away when the size or the reflection colour changes, and
 * ShimmerAnimator moves it by setting gradientX.
 */
package com.tortatra.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view over whose text a band of the reflection colour can be swept (see ShimmerAnimator).
 */
public class ShimmerTextView extends TextView {

    private final Matrix matrix = new Matrix();
    /**
     * Null means it must be rebuilt in onDraw; it keeps the text colour that was read when it was
     * built.
     */
    private LinearGradient gradient;
    private int reflectionColor = Color.WHITE;
    private float gradientX;
    private boolean shimmering;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReflectionColor(int color) {
        reflectionColor = color;
        gradient = null;
        invalidate();
    }

    /** Position of the band's right edge, from 0 (before the text) to twice the width (past it). */
    void setGradientX(float x) {
        gradientX = x;
        invalidate();
    }

    void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering) {
            if (gradient == null) {
                int textColor = getCurrentTextColor();
                // The band spans -width to 0, and CLAMP paints the text colour outside it, so at
                // gradientX 0 the text looks plain and the reflection's peak sits at gradientX
                // minus half the width.
                gradient = new LinearGradient(-getWidth(), 0, 0, 0,
                        new int[]{textColor, reflectionColor, textColor}, null, Shader.TileMode.CLAMP);
            }
            matrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        } else {
            // Clearing the shader lets the text draw in its own colour again.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
