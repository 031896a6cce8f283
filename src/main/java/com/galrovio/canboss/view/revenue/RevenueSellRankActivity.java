/*
 * Hosts a four-page sales ranking screen: a ViewPager of today, week, ten-day and month fragments
 * kept in step with a CommonTabLayout, where the two listeners in initTabLayout move each one when
 * the other changes. onCreate builds the tabs and pager first, then copies the launching Intent's
 * date, group, store, area, class and show-time extras into fields that the fragments read back
 * through the getters. Every dispatched touch asks the pager's parent not to intercept, so that
 * parent cannot take over a gesture meant for this screen.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.ViewFindUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.revenue.fragment.RevenueMothSellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTenDaySellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTodaySellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueWeekSellFragment;

import java.util.ArrayList;

public class RevenueSellRankActivity extends BaseTitleActivity {

    RevenueWeekSellFragment mRevenueWeekSellFragment;
    RevenueTodaySellFragment mRevenueTodaySellFragment;
    RevenueTenDaySellFragment mRevenueTenDaySellFragment;
    RevenueMothSellFragment mRevenueMothSellFragment;
    MySellRankPagerAdapter mySellRankPagerAdapter;

    ViewPager mSellRankViewPager;
    CommonTabLayout mCommonTabLayout;
    View mSellRankDecorView;

    /**
     * Tab titles, in the same order as the fragments added in initCommonTabLayoutView; tab index
     * and page index are used interchangeably, so the two orders must stay aligned.
     */
    String[] sellRankTitle = {"今日", "本周", "本旬", "本月"};
    private ArrayList<CustomTabEntity> mSellRankTabEntities = new ArrayList<>();
    /**
     * Backing list for MySellRankPagerAdapter; getCount and getItem read it directly, so it holds
     * exactly the pages the pager shows.
     */
    private ArrayList<Fragment> mSellRankFragments = new ArrayList<>();
    /**
     * Screen width in pixels, set in onCreate before initCommonTabLayoutView uses it for the
     * indicator width.
     */
    float screenWidth;


    String mDate;//fragment的时间
    String mGroup;
    String mStoreId;//门店ID
    String mAreaId;//区域id
    String mClassId;//组id
    String mShowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_sell_rank);
        setTitle("销售榜");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Has to run before setNestedpParent, which reads the parent of mSellRankViewPager and so
        // needs the pager already found.
        initCommonTabLayoutView();
        setNestedpParent((ViewGroup) mSellRankViewPager.getParent());
        // Extras that were not supplied stay null; the fragments fetch these fields through the
        // getters when they build their views.
        Intent mIntent = getIntent();
        mDate = mIntent.getStringExtra("date");
        mGroup = mIntent.getStringExtra("group");
        mStoreId = mIntent.getStringExtra("storeId");
        mAreaId = mIntent.getStringExtra("areaId");
        mClassId = mIntent.getStringExtra("classId");
        mShowTime = mIntent.getStringExtra("showTime");
        sendDates();
    }

    /**
     * Parent of the ViewPager; null until setNestedpParent runs, and dispatchTouchEvent skips its
     * request while it is null.
     */
    private ViewGroup parent;

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    private void initCommonTabLayoutView() {

        for (int i = 0; i < sellRankTitle.length; i++) {
            mSellRankTabEntities.add(new SellRankTabEntity(sellRankTitle[i]));
        }
        mSellRankDecorView = getWindow().getDecorView();

        // Cleared so that a repeated call does not append a second set of four pages.
        mSellRankFragments.clear();
        mSellRankFragments.add(mRevenueTodaySellFragment = RevenueTodaySellFragment.newInstance());
        mSellRankFragments.add(mRevenueWeekSellFragment = RevenueWeekSellFragment.newInstance());
        mSellRankFragments.add(mRevenueTenDaySellFragment = RevenueTenDaySellFragment.newInstance());
        mSellRankFragments.add(mRevenueMothSellFragment = RevenueMothSellFragment.newInstance());

        mSellRankViewPager = (ViewPager) ViewFindUtils.find(mSellRankDecorView, R.id.revenue_sellrank_activity_vp);
        mSellRankViewPager.setAdapter(mySellRankPagerAdapter = new MySellRankPagerAdapter(getSupportFragmentManager()));

        mCommonTabLayout = (CommonTabLayout) ViewFindUtils.find(mSellRankDecorView, R.id.revenue_sellrank_activity_commontablayout);
        // The pixel width goes through DensityUtils.px2dp and is split by four, one share per tab;
        // if px2dp returned 360, each indicator would be 90.
        mCommonTabLayout.setIndicatorWidth(DensityUtils.px2dp(this, screenWidth) / 4.0F);
        initTabLayout();
    }

    /**
     * Each non-null value is passed to its setter, which stores it back in the same field; a null
     * value skips its setter and stays null.
     */
    public void sendDates() {
        if (mDate != null)
            setmDate(mDate);
        if (mGroup != null)
        setmGroup(mGroup);
        if (mStoreId != null)
        setmStoreId(mStoreId);
        if (mAreaId != null)
        setmAreaId(mAreaId);
        if (mClassId != null)
        setmClassId(mClassId);
        if (mShowTime != null)
            setmShowTime(mShowTime);
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getmGroup() {
        return mGroup;
    }

    public void setmGroup(String mGroup) {
        this.mGroup = mGroup;
    }

    public String getmClassId() {
        return mClassId;
    }

    public void setmClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public String getmShowTime() {
        return mShowTime;
    }

    public void setmShowTime(String mShowTime) {
        this.mShowTime = mShowTime;
    }

    private void initTabLayout() {
        mCommonTabLayout.setTabData(mSellRankTabEntities);
        // A tab tap jumps the pager straight to that page, since false turns off the smooth
        // scroll.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mSellRankViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swipes move the highlighted tab; together with the tab listener this keeps the tab and
        // the page on the same index.
        mSellRankViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on index 0, the today page.
        mSellRankViewPager.setCurrentItem(0);

    }

    /**
     * Title-only tab: both icon getters return 0, which is never a valid Android resource id, so
     * no icon is supplied.
     */
    public class SellRankTabEntity implements CustomTabEntity {

        public String title;

        public SellRankTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has added in the FragmentManager and only calls
     * getItem for a position it has not added yet, so getItem hands out the instances built in
     * initCommonTabLayoutView.
     */
    private class MySellRankPagerAdapter extends FragmentPagerAdapter {

        public MySellRankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mSellRankFragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return mSellRankFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty because the visible titles come from CommonTabLayout's own tab data, not from
            // the pager.
            return "";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent on every event before normal dispatch, so the ViewPager's parent cannot intercept a
        // swipe that the pager or its lists should handle.
        if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action case only breaks, so the result is always the one from the base
        // onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideLoading, inherited from BaseTitleActivity, is called after the base teardown.
        hideLoading();
    }
}
