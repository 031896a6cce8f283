package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A list that is pulled down to refresh and pulled up to load more: it holds one scrolling view
 * between its header and footer and tells the listener when a pull past the edge is let go.
 */
public class SpringView extends LinearLayout {

    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View mHeader;
    private View mFooter;
    private Type mType = Type.OVERLAP;
    private OnFreshListener mListener;
    private float mDownY;
    private final int mSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, 0);
    }

    public void setFooter(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer);
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    /** Hides the header and footer once the refresh or the load is done. */
    public void onFinishFreshAndLoad() {
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - mDownY;
            return (dy > mSlop && !content.canScrollVertically(-1)) || (dy < -mSlop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mSlop) {
                if (mHeader != null) {
                    mHeader.setVisibility(VISIBLE);
                }
                mListener.onRefresh();
            } else if (dy < -mSlop) {
                if (mFooter != null) {
                    mFooter.setVisibility(VISIBLE);
                }
                mListener.onLoadMore();
            }
        }
        return true;
    }
}
