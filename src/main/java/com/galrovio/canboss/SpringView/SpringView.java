package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container around one content view: pulling down at the top of the content
 * shows the header and calls onRefresh, pulling up at its end shows the footer and calls
 * onLoadMore; onFinishFreshAndLoad hides them again.
 */
public class SpringView extends LinearLayout {

    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View mHeader;
    private View mFooter;
    private OnFreshListener mListener;
    private Type mType = Type.FOLLOW;
    private float mDownY;
    private final int mTouchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(MyRefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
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

    /** Ends a refresh or a load-more: header and footer are hidden again. */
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
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            View content = content();
            return dy > mTouchSlop && (content == null || !ViewCompat.canScrollVertically(content, -1))
                    || dy < -mTouchSlop && mFooter != null && (content == null || !ViewCompat.canScrollVertically(content, 1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mHeader != null) {
                    mHeader.setVisibility(VISIBLE);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (dy < -mTouchSlop && mFooter != null) {
                    mFooter.setVisibility(VISIBLE);
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
