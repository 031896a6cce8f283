/*
 * Row container that watches touches on their way to its children and fires a callback on a
 * leftward swipe. The press point is stored on ACTION_DOWN, and the travel is measured on
 * ACTION_UP. A qualifying swipe calls the listener and returns true, which takes the release away
 * from the child. Without a listener, it behaves like a plain LinearLayout.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.galrovio.canboss.utils.functions.Action0;

/**
 * A purchase row that reports a swipe to the left (the row's quantity goes back to 0).
 */
public class SwipeMenuLayout extends LinearLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private Action0 mLeftSlipListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSlipListener(Action0 leftSlipListener) {
        mLeftSlipListener = leftSlipListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            // The leftward travel must exceed three times the touch slop and also beat the
            // vertical travel. For example, with a slop of 8, a press at x=300 and a release at
            // x=270 give -dx 30, which is over 24, so it counts if y moved less than 30.
            if (-dx > mTouchSlop * 3 && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && mLeftSlipListener != null) {
                mLeftSlipListener.call();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
