/*
 * Draws a round-capped arc gauge: a grey 270 degree track and, over it, a gradient arc whose sweep
 * is 270 times current/max, with that ratio clamped to 0..1. The setters store a value and
 * invalidate the view. onSizeChanged fits a square arc box and builds the rotated gradient that
 * onDraw paints with.
 */
package com.daldetix.urjalearningapp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge: a grey 270 degree track open at the bottom, filled from its left end with a
 * red-to-green gradient in proportion to current / max. Values outside 0..max are clamped.
 */
public class ColorArcProgressBar extends View {

    /**
     * Android measures angles clockwise from 3 o'clock. The arc starts at 135 (lower left) and
     * ends at 135 + 270 = 405, which is 45 (lower right), leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float maxValues = 100;
    private float currentValues = 0;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(224, 224, 224));
        // Copies the stroke width, cap, style and colour so both arcs line up exactly;
        // onSizeChanged adds the shader.
        progressPaint.set(trackPaint);
    }

    public void setMaxValues(int maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(int currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(w, h);
        // Centres a square of the smaller side and insets it by half the stroke so the stroke
        // stays inside the view. For example, w=300, h=200 and stroke 30 give (65,15)-(235,185).
        arcRect.set((w - size) / 2 + half, (h - size) / 2 + half, (w + size) / 2 - half, (h + size) / 2 - half);
        // The gradient is turned so that red sits at the arc's start and green at its end.
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.rgb(229, 57, 53), Color.rgb(253, 216, 53), Color.rgb(67, 160, 71), Color.rgb(229, 57, 53)},
                new float[]{0f, 0.375f, SWEEP_ANGLE / 360f, 1f});
        Matrix matrix = new Matrix();
        // Rotating by 135 moves gradient position 0 to the arc's start. Position 0.75 (270/360)
        // then lands at the arc's end, and 0.375 lands at the top.
        matrix.setRotate(START_ANGLE, w / 2f, h / 2f);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // For example, current 150 of max 100 clamps to 1, a full arc, and a max of 0 or less
        // draws no progress.
        float fraction = maxValues > 0 ? Math.max(0, Math.min(1, currentValues / maxValues)) : 0;
        if (fraction > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);
        }
    }
}
