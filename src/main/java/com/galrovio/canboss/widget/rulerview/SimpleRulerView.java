package com.galrovio.canboss.widget.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from minValue to maxValue in steps of intervalValue; the selected tick sits in
 * the middle, dragging moves it and each new index goes to the listener with its value.
 */
public class SimpleRulerView extends View {
    private static final int TICK_SPACING = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinValue;
    private int mMaxValue = 100;
    private float mIntervalValue = 1;
    private int mSelectedIndex;
    private float mLastX;
    private OnValueChangeListener mListener;

    public interface OnValueChangeListener {
        void onChange(SimpleRulerView view, int index, float value);
    }

    public SimpleRulerView(Context context) {
        this(context, null);
    }

    public SimpleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        invalidate();
    }

    public void setIntervalValue(float intervalValue) {
        mIntervalValue = intervalValue;
        invalidate();
    }

    /** The index of the last tick: (max - min) / interval. */
    int maxIndex() {
        return Math.round((mMaxValue - mMinValue) / mIntervalValue);
    }

    public void setSelectedIndex(int index) {
        int clamped = Math.max(0, Math.min(index, maxIndex()));
        if (clamped != mSelectedIndex) {
            mSelectedIndex = clamped;
            if (mListener != null) {
                mListener.onChange(this, clamped, mMinValue + clamped * mIntervalValue);
            }
        }
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int steps = (int) ((mLastX - event.getX()) / TICK_SPACING);
            if (steps != 0) {
                mLastX -= steps * TICK_SPACING;
                setSelectedIndex(mSelectedIndex + steps);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getWidth() / 2f;
        mPaint.setColor(Color.parseColor("#777777"));
        for (int i = 0; i <= maxIndex(); i++) {
            float x = middle + (i - mSelectedIndex) * TICK_SPACING;
            if (x >= 0 && x <= getWidth()) {
                canvas.drawLine(x, 0, x, i % 10 == 0 ? getHeight() / 2f : getHeight() / 4f, mPaint);
            }
        }
        mPaint.setColor(Color.parseColor("#D4342F"));
        canvas.drawLine(middle, 0, middle, getHeight(), mPaint);
    }
}
