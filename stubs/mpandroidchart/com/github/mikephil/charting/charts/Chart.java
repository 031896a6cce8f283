/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

public abstract class Chart<D> extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected D mData;
    private String mDescription = "";
    private String mNoDataText = "";
    private final Legend mLegend = new Legend();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The chart is drawn at once, with no animation. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(0xFF777777);
        mPaint.setTextSize(24);
        if (mData == null) {
            canvas.drawText(mNoDataText, 8, getHeight() / 2f, mPaint);
        } else {
            drawData(canvas);
            canvas.drawText(mDescription, 8, getHeight() - 8, mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
