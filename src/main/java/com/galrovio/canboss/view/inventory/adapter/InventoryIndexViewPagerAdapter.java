/*
 * FragmentPagerAdapter backed by a list from the caller. Page n is the nth fragment, and the page
 * count is the list size.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the stocktake home and of the supervision history: one fragment each.
 */
public class InventoryIndexViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;

    public InventoryIndexViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept as given, not copied.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
