/*
 * Draws a wheel of strings around mCurrent and moves mCurrent as a finger drags. Every index
 * passes through index(), which wraps when cyclic and clamps otherwise, so mCurrent stays inside
 * the list. DOWN saves the start row, each MOVE recomputes the row from it, and UP or CANCEL
 * reports a changed row.
 */
package com.example.android.dialog.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts ("2026年", "07月"): the chosen item in the middle, two neighbours above and
 * below; a drag moves it an item per row height, and the listener hears where it stops. A wheel
 * is cyclic unless setNotLoop or setCyclic(false).
 */
public class LoopView extends View {
    /**
     * Odd so the current row sits in the middle with two rows on each side; onDraw runs offsets -2
     * to 2 and onMeasure sizes the view to five rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mCurrent;
    private boolean mCyclic = true;
    private LoopListener mListener;
    private float mDownY;
    private int mDownItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(15);
    }

    public void setArrayList(List<String> items) {
        mItems = new ArrayList<>(items);
        // Keeps the old position when it still fits; an empty list gives max(0, min(current, -1))
        // = 0.
        mCurrent = Math.max(0, Math.min(mCurrent, mItems.size() - 1));
        invalidate();
    }

    public void setCurrentItem(int item) {
        mCurrent = index(item);
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    /** The chosen item's digits ("07月" gives "07"). */
    public String getCurrentItemValue() {
        return mItems.isEmpty() ? "" : mItems.get(mCurrent).replaceAll("[^0-9]", "");
    }

    public void setTextSize(int sp) {
        mPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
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

    private int index(int item) {
        if (mItems.isEmpty()) {
            return 0;
        }
        if (mCyclic) {
            // Floor-style modulo so negatives wrap: with 12 items, -1 gives ((-1 % 12) + 12) % 12
            // = 11.
            return ((item % mItems.size()) + mItems.size()) % mItems.size();
        }
        return Math.max(0, Math.min(item, mItems.size() - 1));
    }

    private float rowHeight() {
        // At 15sp and a scaled density of 2 the text is 30px, a row 60px, and the measured height
        // 300px.
        return mPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (rowHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int item = mCurrent + offset;
            if (mItems.isEmpty() || (!mCyclic && (item < 0 || item >= mItems.size()))) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Rows are spaced one row height from the vertical centre; a third of the text size
            // lowers the baseline so the glyphs sit about centred on their row.
            canvas.drawText(mItems.get(index(item)), getWidth() / 2f, middle + offset * rowHeight() + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownItem = mCurrent;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up moves to later items: a finger 130px above its start with 60px rows
                // rounds 2.17 to 2 rows past the item held at DOWN.
                mCurrent = index(mDownItem + Math.round((mDownY - event.getY()) / rowHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a row differing from the one at DOWN is reported, so setCurrentItem and a
                // drag that returns to its start stay silent.
                if (mCurrent != mDownItem && mListener != null) {
                    mListener.onItemSelect(mCurrent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
