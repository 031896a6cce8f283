package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index beside a list: touching a letter hands it on; the letters near the finger are
 * drawn larger (scaleItemCount of them on each side, growing over scaleTime steps).
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScaleItemCount;
    private int mScaleTime = 1;
    private int mTouched = -1;
    private OnStrSelectCallBack mCallBack;

    public interface OnStrSelectCallBack {
        void onSelectStr(int position, String selectStr);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScaleItemCount(int scaleItemCount) {
        mScaleItemCount = scaleItemCount;
    }

    public void setScaleTime(int scaleTime) {
        mScaleTime = Math.max(1, scaleTime);
    }

    public void setOnStrSelectCallBack(OnStrSelectCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        float base = itemHeight * 0.7f;
        for (int i = 0; i < LETTERS.length; i++) {
            int distance = mTouched < 0 ? Integer.MAX_VALUE : Math.abs(i - mTouched);
            float grow = distance > mScaleItemCount ? 0 : (mScaleItemCount + 1 - distance) * mScaleTime / 20f;
            mPaint.setTextSize(base * (1 + grow));
            mPaint.setColor(i == mTouched ? Color.parseColor("#D4342F") : Color.parseColor("#777777"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mTouched = -1;
        } else if (index != mTouched) {
            mTouched = index;
            if (mCallBack != null) {
                mCallBack.onSelectStr(index, LETTERS[index]);
            }
        }
        invalidate();
        return true;
    }
}
