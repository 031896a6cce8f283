/*
 * Shows two paged lists of inventory monitoring orders, one for the waiting tab (status 1) and one
 * for the done tab (status 2), in a ViewPager tied to the title's two-way switch. Each fragment
 * asks for a page through its callback, which sets the shared page offset and status and then
 * calls getData. The presenter answers through returnInventoryMonitorHistoryData or onError, and
 * the status it carries picks which fragment gets the data or the error. onCreate must inject the
 * presenter before initViews runs, because initViews sends the first requests at once.
 */
package com.galrovio.canboss.view.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryIndexViewPagerAdapter;
import com.galrovio.canboss.view.inventory.fragment.InventoryMonitorOKFragment;
import com.galrovio.canboss.view.inventory.fragment.InventoryMonitorWaitingFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * **************************
 * 类说明:已盘点、待盘点页面
 *
 * ***************************
 */
public class InventoryMonitorHistoryActivity extends BaseTitleActivity implements InventoryMonitorHistoryContract.View {


    /**
     * Injected by the Dagger component built in onCreate; getData checks it for null before use.
     */
    @Inject
    InventoryMonitorHistoryPresenter mInventoryMonitorHistoryPresenter;

    private ViewPager mVpContent;
    /**
     * Status 1 is the waiting tab and 2 the done tab. Only the fragment callbacks change it;
     * onError picks the tab from the status its request carried (errorType).
     */
    private int mStatusId = 1;
    /**
     * Both fragments are created in initViews; later results are sent to one of them by status.
     */
    private InventoryMonitorWaitingFragment mMonitorWaitingFragment;
    private InventoryMonitorOKFragment mMonitorOKFragment;
    private ArrayList<Fragment> mFragments;
    private long mDepartmentId;
    /**
     * Offset of the next page, shared by both tabs; it is read when a result arrives, not when it
     * was requested, and a value of 0 makes that result replace the tab's list instead of
     * appending.
     */
    private int mPageStart = 0;
    /**
     * Page size sent with every request, so the offsets a fragment passes in step by 20 if it
     * pages by this size.
     */
    static final int PAGE_ITEM_COUNT = 20;


    /**
     * The list exists from construction so initViews can clear and refill it.
     */
    public InventoryMonitorHistoryActivity() {
        mFragments = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_history);
        // Injection comes before initViews, since initViews calls getData, which needs the
        // presenter.
        DaggerInventoryMonitorHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryMonitorHistoryPresenterModule(new InventoryMonitorHistoryPresenterModule(this)).build().inject(this);
        initViews();

    }


    private void initViews() {
        initOrShowSwitchTitle("待监盘", "已监盘");
        mVpContent = $(R.id.vp_monitor_history);
        mFragments.clear();
        mMonitorWaitingFragment = InventoryMonitorWaitingFragment.getInstance();
        // The waiting fragment hands over the offset it wants, and the request is pinned to status
        // 1.
        mMonitorWaitingFragment.setGetDataCallBack(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                mPageStart = position;
                mStatusId = 1;
                getData(mStatusId);
            }
        });
        mFragments.add(mMonitorWaitingFragment);
        mMonitorOKFragment = InventoryMonitorOKFragment.getInstance();
        mMonitorOKFragment.setGetDataCallBack(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                mPageStart = position;
                mStatusId = 2;
                getData(mStatusId);
            }
        });
        mFragments.add(mMonitorOKFragment);

        // Adapter order is waiting then done, so tab index 0 maps to status 1 and index 1 to
        // status 2; switchTo relies on this with position + 1.
        mVpContent.setAdapter(new InventoryIndexViewPagerAdapter(getSupportFragmentManager(), mFragments));
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the title switch in step when the user swipes instead of tapping.
                switchTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Loads both tabs at offset 0 under one loading indicator, and the first result to arrive
        // hides it.
        showLoading();
        getData(1);
        getData(2);
    }


    /**
     * Called from the title switch: position 0 reloads status 1 and position 1 reloads status 2,
     * resetting the offset so the result replaces that tab's list.
     */
    @Override
    public void switchTo(int position) {
        mVpContent.setCurrentItem(position);
        mPageStart = 0;
        showLoading();
        getData(position + 1);


    }


    private void getData(int status) {


        if (mInventoryMonitorHistoryPresenter != null) {
            mInventoryMonitorHistoryPresenter.getInventoryMonitorHistoryData(status, mDepartmentId, mPageStart, PAGE_ITEM_COUNT);
        } else {
            // Without a presenter no answer will come, so the loading indicator is hidden here
            // instead of waiting.
            hideLoading();
        }
    }

    @Override
    public void returnInventoryMonitorHistoryData(InventoryMonitorWaitDisposeBean inventoryMonitorHistoryBean, int status) {
        hideLoading();

        // Status 1 goes to the waiting fragment; any other status goes to the done fragment.
        if (status == 1) {
            if (mPageStart == 0) {
                mMonitorWaitingFragment.clearData();
            }
            mMonitorWaitingFragment.setData(inventoryMonitorHistoryBean);
        } else {
            if (mPageStart == 0) {
                mMonitorOKFragment.clearData();
            }
            mMonitorOKFragment.setData(inventoryMonitorHistoryBean);
        }
    }

    @Override
    public void onError(int errorType, String errorDesc) {
        hideLoading();

        if (errorType == 1) {
            mMonitorWaitingFragment.showError(false);
        } else {
            mMonitorOKFragment.showError(false);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorDesc);
    }
}
