package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container around one scrolling view: pulled down at the top it shows its header
 * and asks for a refresh, pulled up at the bottom it shows its footer and asks for more.
 */
public class SpringView extends LinearLayout {
    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View mHeader;
    private View mFooter;
    private Type mType = Type.FOLLOW;
    private OnFreshListener mListener;
    private float mDownY;
    private final int mTouchSlop;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(View header) {
        removeView(mHeader);
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(View footer) {
        removeView(mFooter);
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
            if (getChildAt(i) != mHeader && getChildAt(i) != mFooter) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            View content = content();
            return content != null && Math.abs(dy) > mTouchSlop && !content.canScrollVertically(dy > 0 ? -1 : 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            float dy = event.getY() - mDownY;
            if (dy > mTouchSlop) {
                show(mHeader);
                mListener.onRefresh();
            } else if (dy < -mTouchSlop) {
                show(mFooter);
                mListener.onLoadMore();
            }
        }
        return true;
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }
}
