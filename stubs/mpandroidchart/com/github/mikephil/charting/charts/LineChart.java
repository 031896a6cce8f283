/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float max = 0;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                max = Math.max(max, entry.getVal());
            }
        }
        int columns = Math.max(1, mData.getXVals().size() - 1);
        float bottom = getHeight() - 40;
        for (int i = 0; i < mData.getXVals().size(); i++) {
            // X labels are always drawn along the bottom here, and the XAxis position is ignored;
            // the library places them by that setting.
            canvas.drawText(mData.getXVals().get(i), getWidth() * i / (float) (columns + 1) + 8, getHeight() - 16, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            for (int i = 1; i < set.getYVals().size(); i++) {
                Entry a = set.getYVals().get(i - 1);
                Entry b = set.getYVals().get(i);
                canvas.drawLine(getWidth() * a.getXIndex() / (float) (columns + 1) + 16, bottom - bottom * a.getVal() / Math.max(max, 1),
                        getWidth() * b.getXIndex() / (float) (columns + 1) + 16, bottom - bottom * b.getVal() / Math.max(max, 1), mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
