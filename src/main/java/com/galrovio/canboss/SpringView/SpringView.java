/*
 * Wraps a vertical LinearLayout whose first child that is neither header nor footer is the
 * scrolling content. onInterceptTouchEvent takes over a gesture once a drag passes the touch slop
 * toward an edge the content cannot scroll past; onTouchEvent then decides on release whether the
 * pull was long enough to show the header or footer and call the listener. mDownY is shared by
 * both handlers.
 */
package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh around one scrolling child: pulled down at its top past the header's height it
 * calls onRefresh, pulled up at its end (with a footer set) it calls onLoadMore; the header or
 * footer shows until onFinishFreshAndLoad.
 */
public class SpringView extends LinearLayout {
    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View mHeader;
    private View mFooter;
    private OnFreshListener mListener;
    private Type mType = Type.OVERLAP;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        // Starts hidden; only a refresh started by onTouchEvent makes it visible, and
        // onFinishFreshAndLoad hides it again.
        header.setVisibility(GONE);
        // Index 0 places the header above every other child; a footer is appended at the end
        // instead.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(View footer) {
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

    /** Hides the header and footer once the refresh or load has finished. */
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
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = event.getY() - mDownY;
            // Recomputed on every MOVE, so the decision can flip while the finger keeps moving; a
            // pull up counts only when a footer exists.
            mDragging = (dy > mTouchSlop && !content.canScrollVertically(-1))
                    || (dy < -mTouchSlop && mFooter != null && !content.canScrollVertically(1));
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child took the DOWN; an intercepted gesture arrives here from MOVE on
        // and keeps the mDownY saved during interception.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return true;
        }
        // Without a listener a release does nothing, not even showing the header.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            float dy = event.getY() - mDownY;
            // The threshold is four touch slops or the header's height, whichever is larger: a
            // slop of 16px and a 50px header give 64px.
            int pull = mHeader == null ? mTouchSlop * 4 : Math.max(mTouchSlop * 4, mHeader.getHeight());
            if (dy > pull) {
                if (mHeader != null) {
                    mHeader.setVisibility(VISIBLE);
                }
                mListener.onRefresh();
            } else if (dy < -pull && mFooter != null) {
                mFooter.setVisibility(VISIBLE);
                mListener.onLoadMore();
            }
        }
        return true;
    }
}
