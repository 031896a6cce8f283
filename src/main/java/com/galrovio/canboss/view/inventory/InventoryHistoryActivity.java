/*
 * Shows a paged list of inventory history records that can be filtered. onCreate injects the
 * presenter, builds the date options and reads the department options from the launching intent;
 * only when those are present does it build the views and request page 0. Three drop-down panels
 * (department, date, state) and pull-to-refresh each reset mDataPage to 0, clear mDataList and
 * call getData, which sends the current filters to the presenter. The presenter answers through
 * returnInventoryHistoryData or onError. A successful reply appends its rows and advances
 * mDataPage, so mDataPage holds the next page to request. Tapping a row opens the detail screen
 * for that row's countId.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryDataBean;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryTitleAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 盘点历史
 */

public class InventoryHistoryActivity extends BaseTitleActivity implements InventoryHistoryContract.View {

    /**
     * Rows requested per page, sent with every getData call.
     */
    private static final int PAGE_SIZE = 20;
    @Inject
    InventoryHistoryPresenter mInventoryHistoryPresenter;
    /**
     * Holds the next page index to request, and 0 means a fresh load. It is incremented in
     * returnInventoryHistoryData after each reply except an empty first page.
     */
    private int mDataPage = 0;//分页
    /**
     * Holds the total page count from the last reply. onLoadMore asks for another page only while
     * mDataPage is below it. For example, with 3 pages, once pages 0, 1 and 2 have loaded
     * mDataPage is 3, so load-more shows the no-more toast instead.
     */
    private int mPageCount;//总页数
    private List<InventoryHistoryDataBean> mDataList = new ArrayList<>();
    private SpringView mSvLoadMore;
    private ErrorInfoView mErrorInfoVIew;
    private InventoryHistoryAdapter mInventoryHistoryAdapter;
    /**
     * Current filter ids sent to the presenter. mDateId starts at 3, the id of the date option
     * named in the initial date tab text. Department and state start at 0, the id given to their
     * "全部" entries.
     */
    private long mDateId = 3, mCurrentDepartmentId, mCurrentState;//当前时间,部门,状态
    private ArrayList<TitleItem> mDepartmentList = new ArrayList<>();//部门
    private ArrayList<TitleItem> mStateList = new ArrayList<>();//状态
    private ArrayList<TitleItem> mDateList = new ArrayList<>();//时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_history_view);
        DaggerInventoryHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryHistoryPresenterModule(new InventoryHistoryPresenterModule(this))
                .build()
                .inject(this);
        setTitle(R.string.inventory_history);
        if (mDataList != null) {
            mDataList.clear();
        }
        mDepartmentList.clear();
        mStateList.clear();
        mDateList.clear();
        // These date ids (0–5) are the values passed as the date filter, cast to int in getData.
        mDateList.add(new TitleItem("全部", 0));
        mDateList.add(new TitleItem("今天", 1));
        mDateList.add(new TitleItem("昨天", 2));
        mDateList.add(new TitleItem("近三天", 3));
        mDateList.add(new TitleItem("近七天", 4));
        mDateList.add(new TitleItem("近一个月", 5));
        // The department list comes from the caller. If the extra is missing the result is null,
        // and the screen then builds no views and requests nothing.
        mDepartmentList = getIntent().getParcelableArrayListExtra("departmentList");
        if (mDepartmentList != null) {
            // Inserting the "全部" entry at index 0 shifts the caller's items down by one, so panel
            // positions match this list and not the caller's original order.
            mDepartmentList.add(0, new TitleItem("全部", 0));
            mStateList.add(new TitleItem("全部", 0));
            mStateList.add(new TitleItem("待监盘", 1));
            mStateList.add(new TitleItem("已监盘", 2));
            initVies();
            getData();
        }
    }

    /**
     * Builds the drop-down menu. Three RecyclerViews become the menu panels, and the inflated
     * child layout, holding the refresh container, error view and history list, becomes the
     * content under the tabs.
     */
    private void initVies() {
        List<View> viewList = new ArrayList<>();
        // Styling starts at index 2, after the two-character label, so only the bracketed part is
        // recoloured and resized.
        Spannable spannable1 = StringUtils.changeTextViewColorAndSize("部门(全部)", 2, 6, getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
        Spannable spannable2 = StringUtils.changeTextViewColorAndSize("状态(全部)", 2, 6, getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
        Spannable spannable3 = StringUtils.changeTextViewColorAndSize("时间(近三天)", 2, 6, getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
        // Tabs and panels are handed to setDropDownMenu as two lists in the same order:
        // department, date, state. viewList below must be filled in that order too.
        Spannable[] spannables = {spannable1, spannable3, spannable2};
        DropDownMenu dropDownMenu = $(R.id.dropDownMenu);
        RecyclerView mRcyDepartment = new RecyclerView(this);
        mRcyDepartment.setMinimumHeight(-2);

        LinearLayoutManager departmentLayoutManager = new LinearLayoutManager(this);
        mRcyDepartment.setLayoutManager(departmentLayoutManager);
        mRcyDepartment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        // The third argument is 0 here and 3 for the date panel, the same values as the starting
        // filter ids.
        mRcyDepartment.setAdapter(new InventoryHistoryTitleAdapter(InventoryHistoryActivity.this, mDepartmentList, 0, position -> {
            // Selecting an entry stores its id, restarts at page 0 with an empty list, rewrites
            // the tab text, closes the menu and reloads. The date and state panels repeat this for
            // their own filter.
            TitleItem titleItem = mDepartmentList.get(position);
            mCurrentDepartmentId = titleItem.id;
            mDataPage = 0;
            if (mDataList != null) {
                mDataList.clear();
            }
            String str = String.format("部门(%s)", titleItem.title);
            // Using str.length() as the end styles everything from the bracket onward, whatever
            // the length of the chosen title.
            dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(str, 2, str.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
            dropDownMenu.closeMenu();
            getData();
        }));
        viewList.add(mRcyDepartment);

        RecyclerView mRcyDate = new RecyclerView(this);
        mRcyDate.setMinimumHeight(-2);
        mRcyDate.setLayoutManager(new LinearLayoutManager(this));
        mRcyDate.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        mRcyDate.setAdapter(new InventoryHistoryTitleAdapter(InventoryHistoryActivity.this, mDateList, 3, position -> {
            TitleItem state = mDateList.get(position);
            mDateId = state.id;
            mDataPage = 0;
            if (mDataList != null) {
                mDataList.clear();
            }
            String str = String.format("时间(%s)", state.title);
            dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(str, 2, str.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
            dropDownMenu.closeMenu();
            getData();
        }));
        viewList.add(mRcyDate);

        RecyclerView mRcyState = new RecyclerView(this);
        mRcyState.setLayoutManager(new LinearLayoutManager(this));
        mRcyState.setMinimumHeight(-2);
        mRcyState.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        mRcyState.setAdapter(new InventoryHistoryTitleAdapter(InventoryHistoryActivity.this, mStateList, 0, position -> {
            TitleItem state = mStateList.get(position);
            mCurrentState = state.id;
            mDataPage = 0;
            if (mDataList != null) {
                mDataList.clear();
            }
            String str = String.format("状态(%s)", state.title);
            dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(str, 2, str.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
            dropDownMenu.closeMenu();
            getData();
        }));
        viewList.add(mRcyState);

        // Inflated with the menu as parent for layout params but not attached; setDropDownMenu
        // places it as the content view.
        View rvSpentByItem = LayoutInflater.from(this).inflate(R.layout.view_inventory_history_child, dropDownMenu, false);

        mSvLoadMore = (SpringView) rvSpentByItem.findViewById(R.id.sv_inventory_history);
        mErrorInfoVIew = (ErrorInfoView) rvSpentByItem.findViewById(R.id.eiv_inventory_history);
        // Retry reloads with the current page and filters unchanged.
        mErrorInfoVIew.setLoadAgain(v -> getData());
        mSvLoadMore.setHeader(new MyRefreshHeader(this));
        mSvLoadMore.setFooter(new DefaultFooter(this));
        mSvLoadMore.setType(SpringView.Type.FOLLOW);
        mSvLoadMore.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mDataPage = 0;
                if (mDataList != null) {
                    mDataList.clear();
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // When no pages remain, no reply will come to end the footer animation, so it is
                // ended here before the toast.
                if (mDataPage < mPageCount) {
                    getData();
                } else {
                    mSvLoadMore.onFinishFreshAndLoad();
                    CustomToast.showToast(CanBossAppContext.getInstance(), 0, 100, "没有更多了");
                }
            }
        });
        RecyclerView mRcyHistory = (RecyclerView) rvSpentByItem.findViewById(R.id.rcy_inventory_history);
        mRcyHistory.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once and kept for the life of the activity.
        if (mInventoryHistoryAdapter == null) {
            mInventoryHistoryAdapter = new InventoryHistoryAdapter(position -> {
                // Reads the row from mDataList, the same list handed to the adapter through
                // setData, so positions line up.
                InventoryHistoryDataBean inventoryHistoryDataBean = mDataList.get(position);
                Intent intent = new Intent(InventoryHistoryActivity.this, InventoryHistoryDetailActivity.class);
                intent.putExtra("countId", inventoryHistoryDataBean.getCountId());
                startActivity(intent);
            }, InventoryHistoryActivity.this);
        }
        mRcyHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryHistoryAdapter)
                .build());
        mRcyHistory.setAdapter(mInventoryHistoryAdapter);
        dropDownMenu.setDropDownMenu(Arrays.asList(spannables), viewList, rvSpentByItem);
    }

    //请求数据
    private void getData() {
        // Does nothing until the presenter has been injected.
        if (mInventoryHistoryPresenter != null) {
            showLoading();
            mInventoryHistoryPresenter.getInventoryHistoryData(mDataPage, PAGE_SIZE, mCurrentDepartmentId, mCurrentState, (int) mDateId);
        }
    }

    /**
     * 返回的盘点历史数据
     */
    @Override
    public void returnInventoryHistoryData(InventoryHistoryResponseBean apiResponse) {
        // Every reply ends both the loading indicator and the refresh or load-more animation.
        hideLoading();
        mSvLoadMore.onFinishFreshAndLoad();
        if (apiResponse != null) {
            mPageCount = apiResponse.getPages();
            // Clearing again means a first-page reply replaces whatever the list held.
            if (mDataPage == 0) {
                mDataList.clear();
            }
            // An empty first page shows empty-state style 1, gives the adapter the now-empty list
            // and leaves mDataPage at 0. Any other reply appends its rows and advances the page,
            // even an empty later page.
            if (mDataPage == 0 && apiResponse.getResult().size() < 1) {
                mErrorInfoVIew.setStyle(1);
                mErrorInfoVIew.setVisibility(View.VISIBLE);
                mInventoryHistoryAdapter.setData(mDataList);
            } else {
                mErrorInfoVIew.setVisibility(View.GONE);
                mDataPage++;
                mDataList.addAll(apiResponse.getResult());
                mInventoryHistoryAdapter.setData(mDataList);
            }
        } else {
            // A null reply shows the error view but leaves the list and page unchanged.
            mErrorInfoVIew.setStyle(1);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int state, String msg) {
        hideLoading();
        mSvLoadMore.onFinishFreshAndLoad();
        // The full error view (style 0) appears only for state 2 on the first page. Other failures
        // just toast and keep the rows already shown.
        if (state == 2 && mDataPage == 0) {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
