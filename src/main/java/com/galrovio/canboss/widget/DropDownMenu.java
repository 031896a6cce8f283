/*
 * Layout that stacks a tab row above a body frame. setDropDownMenu, called once, creates one
 * equal-width tab per text and layers the body as content, then a dim mask, then the popups, with
 * all popups hidden. mOpen holds the index of the open tab or -1. open and closeMenu keep it in
 * step with the visible popup and mask, and setTabText relabels only the open tab.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.util.List;

/**
 * A row of filter tabs over a content view: a tab opens its drop-down view over the content,
 * tapping it again or the dimmed content closes it; setTabText names the open tab's choice.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabs;
    private final FrameLayout mBody;
    private View mMask;
    /**
     * Paired with the tabs by index: tab i opens popup i.
     */
    private List<View> mPopups;
    private int mOpen = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBody = new FrameLayout(context);
        // Weight 1 with zero height lets the body take all the height left under the tabs.
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDropDownMenu(List<Spannable> tabTexts, List<View> popupViews, View contentView) {
        mPopups = popupViews;
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(getResources().getColor(R.color.a333333));
            final int index = i;
            // Tapping the open tab closes it; any other tab switches to its own popup.
            tab.setOnClickListener(v -> {
                if (mOpen == index) {
                    closeMenu();
                } else {
                    open(index);
                }
            });
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mBody.addView(contentView);
        mMask = new View(getContext());
        mMask.setBackgroundColor(Color.parseColor("#88888888"));
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(v -> closeMenu());
        // The mask is added after the content so it covers it, and before the popups so they stay
        // above it.
        mBody.addView(mMask);
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popup.setBackgroundResource(R.color.ffffff);
            mBody.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hides every other popup, so only one shows at a time.
     */
    private void open(int index) {
        for (int i = 0; i < mPopups.size(); i++) {
            mPopups.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mMask.setVisibility(VISIBLE);
        mOpen = index;
    }

    /**
     * Does nothing when no tab is open, so it must be called before closeMenu.
     */
    public void setTabText(String text) {
        if (mOpen >= 0) {
            ((TextView) mTabs.getChildAt(mOpen)).setText(text);
        }
    }

    public void setTabText(Spannable text) {
        if (mOpen >= 0) {
            ((TextView) mTabs.getChildAt(mOpen)).setText(text);
        }
    }

    public void closeMenu() {
        // Does nothing when the menu is already closed, so a second call changes nothing.
        if (mOpen >= 0) {
            mPopups.get(mOpen).setVisibility(GONE);
            mMask.setVisibility(GONE);
            mOpen = -1;
        }
    }
}
