package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter tabs over a content view: a tap on a tab opens its list over the content, a second tap or
 * closeMenu closes it; setTabText renames the tab whose list is open.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabs;
    private final FrameLayout mContainer;
    private final List<TextView> mTabViews = new ArrayList<>();
    private final List<View> mPopups = new ArrayList<>();
    private int mOpen = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDropDownMenu(List<Spannable> tabTexts, List<View> popupViews, View contentView) {
        mContainer.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> {
                if (mOpen == index) {
                    closeMenu();
                } else {
                    open(index);
                }
            });
            mTabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(tab);
            View popup = popupViews.get(i);
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            mContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopups.add(popup);
        }
    }

    private void open(int index) {
        closeMenu();
        mOpen = index;
        mPopups.get(index).setVisibility(VISIBLE);
    }

    public void setTabText(Spannable text) {
        if (mOpen != -1) {
            mTabViews.get(mOpen).setText(text);
        }
    }

    public void closeMenu() {
        if (mOpen != -1) {
            mPopups.get(mOpen).setVisibility(GONE);
            mOpen = -1;
        }
    }
}
