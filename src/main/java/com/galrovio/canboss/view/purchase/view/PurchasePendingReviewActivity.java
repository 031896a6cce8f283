/*
 * Hosts two swipeable tabs, the pending-review list and the purchase-order list, under one title
 * bar. onCreate registers a receiver that closes the screen on "ACTION_FINISH_THIS_ACTIVITY", and
 * onDestroy unregisters it. It then builds both fragments into a pager. The tab strip and the
 * pager each listen to the other, so a tap on a tab or a swipe keeps both on the same index. Users
 * whose permission list holds 1 also get a title-bar button that opens PurchaseDishLisActivity.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.fragment.PurchaseOrderFragment;
import com.galrovio.canboss.view.purchase.view.fragment.PurchasePendingReviewLisFragment;

import java.util.ArrayList;

/**
 * 进销存 待审核列表
 */
public class PurchasePendingReviewActivity extends BaseTitleActivity {
    SlidingTabLayout mCommonTabLayout;
    ViewPager mPendingReviewViewPager;
    private ViewGroup parent;
    PurchasePendingReviewLisFragment reviewLisFragment;
    PurchaseOrderFragment orderFragment;
    PendingReviewPagerAdapter reviewPagerAdapter;
    private ArrayList<Fragment> mPendingReviewFragments = new ArrayList<>();
    /**
     * Labels line up with the order fragments are added below: index 0 is the review list and
     * index 1 is the purchase orders.
     */
    String[] reviewTitle = new String[]{"待审核", "采购单"};
    /**
     * Kept as a field so onDestroy can unregister the same receiver instance it registered.
     */
    private BroadcastReceiver mFinishThisIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_pending_review);
        setTitle("审核");
        MLog.INSTANCE.init();
        mCommonTabLayout = (SlidingTabLayout) $(R.id.conlyt_purchase);
        mPendingReviewViewPager = (ViewPager) $(R.id.vp_purchase_view);

        //注册一个广播，收到后把该界面finish
        mFinishThisIntent = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mFinishThisIntent,new IntentFilter("ACTION_FINISH_THIS_ACTIVITY"));

        initCommonTabLayoutView();
    }

    private void initCommonTabLayoutView() {
        // The purchase button is added only when the permission list exists and contains 1.
        if (PermissionsHolder.piAuthority != null && PermissionsHolder.piAuthority.contains(1)) {
            setRightBtn1(R.layout.view_purchase_icon, v -> {
                startActivity(new Intent(this, PurchaseDishLisActivity.class));
            });
        }
        // Cleared first so the list holds exactly the two fresh fragments, even if this setup runs
        // again.
        mPendingReviewFragments.clear();
        reviewLisFragment = PurchasePendingReviewLisFragment.newInstance();
        orderFragment = PurchaseOrderFragment.newInstance();
        mPendingReviewFragments.add(reviewLisFragment);
        mPendingReviewFragments.add(orderFragment);
        // The adapter keeps a reference to this same list, so its page count is the list size,
        // which is 2.
        reviewPagerAdapter = new PendingReviewPagerAdapter(getSupportFragmentManager(), mPendingReviewFragments);
        mPendingReviewViewPager.setAdapter(reviewPagerAdapter);
        // The tab labels come from reviewTitle here, which is why the adapter's page titles can be
        // empty.
        mCommonTabLayout.setViewPager(mPendingReviewViewPager, reviewTitle);
        initTabLayout();
    }

    private void initTabLayout() {
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                mPendingReviewViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mPendingReviewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab indicator, mirroring how tab taps move the pager.
                mCommonTabLayout.setCurrentTab(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the pending-review tab.
        mPendingReviewViewPager.setCurrentItem(0);
    }

    /**
     * Returns fragments from the list by index, so position 0 is the review list and 1 is the
     * order list. getItem never creates new instances.
     */
    private class PendingReviewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments;

        private PendingReviewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a parent view is set, it is told not to steal touch events before they are
        // dispatched.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering when onCreate did not get as far as registering the
        // receiver.
        if (mFinishThisIntent != null)
            unregisterReceiver(mFinishThisIntent);
    }
}
