/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served for the support ViewPager): one tab a
 * title over a ViewPager; a tap turns the pager, the current page's tab shows red.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends LinearLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * This stub does not check the titles against the pager's page count; the library throws when
     * titles are empty or their count differs from the adapter's.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int page = i;
            tab.setOnClickListener(v -> {
                boolean again = viewPager.getCurrentItem() == page;
                viewPager.setCurrentItem(page);
                if (mListener != null && again) {
                    mListener.onTabReselect(page);
                } else if (mListener != null) {
                    mListener.onTabSelect(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#D4342F") : Color.parseColor("#777777"));
        }
    }

    private OnTabSelectListener mListener;

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Only the colours change here, and the pager stays on its page, unlike the library, which
     * also turns the ViewPager to that page.
     */
    public void setCurrentTab(int position) {
        select(position);
    }
}
