package com.example.android.dialog.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one in the middle, two neighbours above and below. Dragging
 * turns it one item per row height; it stops at the ends unless it is cyclic.
 */
public class LoopView extends View {
    private static final int VISIBLE = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mCurrent;
    private boolean mCyclic = true;
    private LoopListener mListener;
    private float mLastY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(15);
    }

    public void setArrayList(List<String> items) {
        mItems = new ArrayList<>(items);
        mCurrent = Math.max(0, Math.min(mCurrent, mItems.size() - 1));
        invalidate();
    }

    public void setCurrentItem(int item) {
        mCurrent = Math.max(0, Math.min(item, mItems.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    /** The selected item's digits only ("07日" gives "07"), as the pickers parse it. */
    public String getCurrentItemValue() {
        return mItems.get(mCurrent).replaceAll("\\D", "");
    }

    public void setTextSize(float sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setNotLoop() {
        mCyclic = false;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2;
    }

    /** Turns the wheel by the given number of items and tells the listener where it settled. */
    void turn(int by) {
        int size = mItems.size();
        int next = mCyclic ? ((mCurrent + by) % size + size) % size : Math.max(0, Math.min(mCurrent + by, size - 1));
        if (next != mCurrent) {
            mCurrent = next;
            invalidate();
            if (mListener != null) {
                mListener.onItemSelect(mCurrent);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rowHeight() * VISIBLE));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int rows = (int) ((mLastY - event.getY()) / rowHeight());
            if (rows != 0) {
                mLastY -= rows * rowHeight();
                turn(rows);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mItems.size();
        for (int offset = -VISIBLE / 2; offset <= VISIBLE / 2 && size > 0; offset++) {
            int index = mCurrent + offset;
            if (mCyclic) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            float y = getHeight() / 2f + offset * rowHeight() + mPaint.getTextSize() / 3;
            canvas.drawText(mItems.get(index), getWidth() / 2f, y, mPaint);
        }
    }
}
