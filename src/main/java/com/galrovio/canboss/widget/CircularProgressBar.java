/*
 * Custom view that draws a progress ring sized to the smaller side of the view and centred in it.
 * Each setter stores its value and calls invalidate, and onDraw recomputes the ring from the
 * current size on every pass.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the background colour all round, the primary colour over progress/max of it,
 * clockwise from the top.
 */
public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mMax = 100;
    private int mBackgroundColor = 0xFFE5E5E5;
    private int mPrimaryColor = 0xFFFA7262;
    private int mCircleWidth = 10;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * Overrides View's method, so this colours the ring's track instead of the view's background.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
        invalidate();
    }

    public void setCircleWidth(int width) {
        mCircleWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view. For a 100×60
        // view with width 10, size is 60 and the oval runs from (25, 5) to (75, 55).
        float half = mCircleWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mPrimaryColor);
        // Progress is capped at max, and max counts as at least 1; -90 starts the arc at the top.
        // Progress 30 of max 120 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / Math.max(mMax, 1), false, mPaint);
    }
}
