/*
 * Shows the receiving management screen, with a pending tab and a received tab over a ViewPager,
 * scoped to one department. onCreate injects the presenter, shows loading and asks for
 * departments, and onReceivingDepartments answers that request. The chosen department, flagged by
 * the server or else the first, is written into the static PermissionsHolder fields and passed
 * with the current page index to the pager adapter. Choosing another department from the title
 * repeats that step. An empty list or a failed load hides the tabs and pager and shows the error
 * view, which offers a retry only on failure.
 */
package com.galrovio.canboss.view.receiving;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingViewPagerAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 收货管理
 *
 */

public class ReceivingManagentActivity extends BaseTitleActivity implements ReceivingContract.ReceivingView{

    private ViewPager mReceivingPager;

    private CommonTabLayout mReceivingTablayout;
    /**
     * Filled in initViews with one entry per title, in the same order as mTitles, so tab i and
     * page i match.
     */
    private ArrayList< CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles={"待收货","已收货"};
    //未选中得图标
    private int[] mReceivingIconUnselectIds={
            R.mipmap.icon_public_receiving,R.mipmap.icon_public_received
    };
    //选中得图标
    private int[] mReceivingIconSelectIds={
            R.mipmap.icon_public_receiving_active,R.mipmap.icon_public_received_active
    };
    private ReceivingViewPagerAdapter mReceivingViewPagerAdapter;

    private View mDivide;
    ErrorInfoView mErrorInfoView;
    @Inject
    ReceivingPresenter mReceivingPresenter;
    /**
     * Stays 0 until departments load, then holds the chosen department sent to the adapter on each
     * tab or department change.
     */
    private long departmentId;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receiving);
        // Injection must come before initViews and the department request, because both later use
        // mReceivingPresenter.
        DaggerReceivingComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingPresenterModule(new ReceivingPresenterModule(this))
                .build()
                .inject(this);

        initViews();
        // The loading indicator is hidden again in onReceivingDepartments, on both success and
        // failure.
        showLoading();
        mReceivingPresenter.getReceivingDepartments();

    }



    private void initViews() {
        mReceivingPager = $(R.id.receiving_managent_viewpager);
        mReceivingTablayout = $(R.id.receiving_managent_tabs);
        mDivide = $(R.id.receiving_managent_divide);
        mErrorInfoView = $(R.id.eiv_receiving_managent);
        // Both icon arrays are read at index i, so they need at least as many entries as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]
                    ,mReceivingIconSelectIds[i],
                    mReceivingIconUnselectIds[i]));
        }
        mReceivingViewPagerAdapter = new ReceivingViewPagerAdapter(getSupportFragmentManager(), mTitles);
        mReceivingPager.setAdapter(mReceivingViewPagerAdapter);
        mReceivingTablayout.setTabData(mTabEntities);
        mReceivingTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Jumps without the scroll animation, so getCurrentItem on the next line already
                // returns position.
                mReceivingPager.setCurrentItem(position,false);
                mReceivingViewPagerAdapter.setDepartment(departmentId,mReceivingPager.getCurrentItem());

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mReceivingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swiping only moves the tab indicator; setDepartment is called from tab selection
                // and department changes, not from here.
                mReceivingTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onReceivingDepartments(boolean isSuccess, List<ReceivingDepartmentsBean> departments, String msg) {
        hideLoading();
        if (isSuccess){

            if (departments != null && departments.size() > 0){
                List<TitleItem> departmentList = new ArrayList<>();
                // selectIndex starts at 0, so the first department is the fallback when none is
                // flagged.
                int selectIndex = 0;
                boolean hasSelected = false;

                for (int i = 0;i < departments.size();i++){
                    departmentList.add(new TitleItem(departments.get(i).getDepartmentName(),departments.get(i).getDepartmentId(),departments.get(i).getTopDepartmentId(),departments.get(i).getTopDepartmentType()));
                    // Each flagged entry is checked, and selectIndex ends at the last flagged one;
                    // with flags at indexes 1 and 3 the result is 3.
                    if (departments.get(i).getIsSelected()){
                        // get(i) is the item just added, because departmentList grows in step with
                        // departments.
                        departmentList.get(i).checked = true;
                        selectIndex = i;
                        hasSelected = true;
                    }
                }

                if (!hasSelected){
                    departmentList.get(selectIndex).checked = true;
                }

                // The callback repeats the same stores as the initial selection below, for a
                // department picked later from the title.
                setTitle(departmentList,selectIndex,(departmentItem, index) -> {

                    departmentId = departmentItem.id;
                    PermissionsHolder.departmentId = departmentId;
                    PermissionsHolder.departmentName = departmentItem.title;
                    PermissionsHolder.topDepartmentId = departmentItem.topDepartmentId;
                    PermissionsHolder.topDepartmentType = departmentItem.topDepartmentType;
                    mReceivingViewPagerAdapter.setDepartment(departmentId,mReceivingPager.getCurrentItem());

                });

                // Applies the initial selection now, since the title callback only runs on a later
                // choice.
                departmentId = departmentList.get(selectIndex).id;
                PermissionsHolder.departmentId = departmentId;
                PermissionsHolder.departmentName = departmentList.get(selectIndex).title;
                PermissionsHolder.topDepartmentId = departmentList.get(selectIndex).topDepartmentId;
                PermissionsHolder.topDepartmentType = departmentList.get(selectIndex).topDepartmentType;

                mReceivingTablayout.setVisibility(View.VISIBLE);
                mDivide.setVisibility(View.VISIBLE);
                mReceivingPager.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
                //默认显示：待收货界面
                mReceivingViewPagerAdapter.setDepartment(departmentId,mReceivingPager.getCurrentItem());

            }else{

                // An empty department list shows error style 1 and sets no retry action.
                setTitle("");
                mReceivingTablayout.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
                mReceivingPager.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }

        }else{
            setTitle("");
            mReceivingTablayout.setVisibility(View.GONE);
            mDivide.setVisibility(View.GONE);
            mReceivingPager.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            // Style 0 is used for a failed load, and here the error view gets a retry action.
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(v -> loadAgain(""));
            // String concatenation turns a null msg into the text "null".
            Toast.makeText(this, ""+msg,Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Repeats the department request from onCreate, with the loading indicator shown.
     */
    private void loadAgain(String endTime) {

        showLoading();
        mReceivingPresenter.getReceivingDepartments();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity's own teardown.
        mReceivingPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Left empty because this screen only asks for departments.
     */
    @Override
    public void onWaitReceiptSupplierPurchases(boolean isSuccess, List<WaitReceiptSupplierPurchasesBean> data, String msg) {

    }

    @Override
    public void onReceiptPurchasesMerge(boolean isSuccess, ReceiptMergeBean data, String msg) {

    }

    @Override
    public void onReceiptPurchasesMergeRefresh(String msg) {

    }

    /**
     * Wraps a title and its selected and unselected icon resource ids for CommonTabLayout.
     */
    public class TabEntity implements CustomTabEntity{

        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

}
