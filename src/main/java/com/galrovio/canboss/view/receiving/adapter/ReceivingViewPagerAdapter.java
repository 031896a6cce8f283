package com.galrovio.canboss.view.receiving.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrovio.canboss.view.receiving.ReceivedFragment;
import com.galrovio.canboss.view.receiving.ReceivingWaitFragment;

/**
 * The two tabs of the receiving home: 待收货 and 已收货, for the department chosen.
 */
public class ReceivingViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final ReceivingWaitFragment mWait = new ReceivingWaitFragment();
    private final ReceivedFragment mReceived = new ReceivedFragment();

    public ReceivingViewPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? mWait : mReceived;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /** Shows the department's lists (a page not created yet loads it when it is). */
    public void setDepartment(long departmentId, int currentItem) {
        mWait.load(departmentId);
        mReceived.load(departmentId);
    }
}
