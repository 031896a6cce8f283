/*
 * Shows a paged list of self-purchase receipts that can be filtered by department and by time
 * range from a drop-down menu, with pull-to-refresh and load-more. Every path that starts a query
 * writes the shared state (department id, time index, page) and then calls initData, which asks
 * the injected presenter for one page. Results arrive in onTemporaryHistoryDetail, which appends
 * to mHistoryData and hands the whole list to the adapter. That is why each new filter, refresh or
 * return from the add screen resets the page to 1 and clears the list first. Tapping a row opens
 * the receipt detail screen.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseTemporaryHistoryAdapter;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseMyHistoryDepartmentAdapter;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseMyHistoryTimeAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 自购申请，自购记录页
 */

public class PurchaseTemporaryLisActivity extends BaseTitleActivity implements PurchaseTemporaryLisContract.View {


    SpringView mRefreshData;
    RecyclerView mRcyContent;
    //当前页数
    int mCurrentPage = 1;
    //当前时间，赋值给PopupWindow的时间，当为0的时候代表全部时间
    int mCurrentTimeId = 0;
    /**
     * Filled by the Dagger component built in onCreate; initData sends no request while it is
     * null.
     */
    @Inject
    PurchaseTemporaryLisPresenter mPresenter;
    //适配器
    PurchaseTemporaryHistoryAdapter mHistoryAdapter;
    //历史记录数据
    List<PurchaseTemporaryHistoryBean.ResultBean> mHistoryData = new ArrayList<>();
    //时间数据
    private String[] mTime = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};

    private String mDefaultDepartment = "部门(全部)";
    private String mDefaultTime = "时间(全部)";

    /**
     * Index 0 holds the department list and index 1 the time list, in the same order as the titles
     * array given to the drop-down menu.
     */
    private List<View> mPopupViews = new ArrayList<>();

    //部门的列表
    private ArrayList<TitleItem> mDepartmentList = new ArrayList<>();

    //部门的PopupWindow的Adapter
    private ApplyPurchaseMyHistoryDepartmentAdapter mDeptAdapter;

    //时间的PopupWindow的Adapter
    private ApplyPurchaseMyHistoryTimeAdapter mTimeAdapter;

    //所有部门的ids (1,2,3)
    private String mAllDepartmentIds = "";

    /**
     * Shown in place of the list when no records exist; its retry action calls initData again with
     * the current filters.
     */
    private ErrorInfoView mErrorInfoView;

    /**
     * Index into mDepartmentList, where 0 is the "all" entry inserted in onCreate; it is passed to
     * the summary and add screens as "selectPosition".
     */
    private int mDepartmentPosition;

    /**
     * 总页数
     */
    private int mTotalPages;

    //部门的id,默认为空，即全部
    private String mCurrentDepartmentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temporary_list);
        setTitle("自购记录");
        DaggerPurchaseTemporaryLisComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseTemporaryLisPresenterModule(new PurchaseTemporaryLisPresenterModule(this))
                .build()
                .inject(this);
        mDepartmentList.clear();
        mHistoryData.clear();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<TitleItem> purchaseNavViewList = intent.getParcelableArrayListExtra("titleList");
            if (purchaseNavViewList != null && !purchaseNavViewList.isEmpty()) {
                for (int i = 0; i < purchaseNavViewList.size(); i++) {
                    TitleItem titleItem = purchaseNavViewList.get(i);
                    // Every incoming item is unchecked, so only the "all" entry added below starts
                    // checked.
                    titleItem.checked = false;
                    long tempId = titleItem.id;

                    // Joins the ids with commas and no trailing comma, e.g. ids 3, 5, 8 give
                    // "3,5,8".
                    if (i == purchaseNavViewList.size() - 1) {
                        mAllDepartmentIds += tempId;
                    } else {
                        mAllDepartmentIds += tempId + ",";
                    }
                }
                // The incoming items are added before the "all" entry is inserted at index 0, so
                // each position here is one more than in the intent list.
                mDepartmentList.addAll(purchaseNavViewList);
            }
        }

        // The id -1 marks "all departments"; the department click handler maps it to an empty
        // mCurrentDepartmentId.
        TitleItem departmentTitleItem = new TitleItem("全部部门", -1L);
        departmentTitleItem.checked = true;
        mDepartmentList.add(0, departmentTitleItem);

        initViews();
        initData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        /**
         * 右上角的icon,进入汇总页
         */
        setRightBtn1(R.layout.view_purchase_collect_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary screen gets the full list (including the "all" entry), the current
                // selection and the joined ids.
                Intent intent = new Intent(PurchaseTemporaryLisActivity.this, PurchaseSummaryActivity.class);
                intent.putParcelableArrayListExtra("titleList", mDepartmentList);
                intent.putExtra("selectPosition", mDepartmentPosition);
                intent.putExtra("allDepartmentIds", mAllDepartmentIds);
                startActivity(intent);
            }
        });
        // Request code 1 must match the check in onActivityResult, which reloads the list after a
        // successful add.
        setRightBtn2(R.layout.view_purchase_temp_add_tex, v -> startActivityForResult(new Intent(this, PurchaseTemporaryActivity.class)
                .putParcelableArrayListExtra("titleList", mDepartmentList).putExtra("selectPosition", mDepartmentPosition), 1));

        // Both tab labels are built by StringUtils.changeTextViewColorAndSize with start index 2,
        // the label length, a grey colour and 12sp.
        final Spannable[] titles = new Spannable[2];
        titles[0] = StringUtils.changeTextViewColorAndSize(mDefaultDepartment, 2, mDefaultDepartment.length(), R.color.a777777, DensityUtils.sp2px(this, 12));

        titles[1] = StringUtils.changeTextViewColorAndSize(mDefaultTime, 2, mDefaultTime.length(), R.color.a777777, DensityUtils.sp2px(this, 12));

        final DropDownMenu dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        ListView departmentListView = new ListView(this);
        departmentListView.setDivider(getResources().getDrawable(R.color.ededed));
        departmentListView.setDividerHeight(1);
        mDeptAdapter = new ApplyPurchaseMyHistoryDepartmentAdapter(PurchaseTemporaryLisActivity.this, mDepartmentList);
        departmentListView.setAdapter(mDeptAdapter);
        departmentListView.setOnItemClickListener((adapterView, view, position, l) -> {
            TitleItem titleItem = mDepartmentList.get(position);
            mDeptAdapter.setCheckItem(position);
            // Choosing "all" (-1) gives an empty string, so initData sends mAllDepartmentIds
            // instead; any other id is sent as text, e.g. 5 becomes "5".
            mCurrentDepartmentId = (titleItem.id == -1L) ? "" : (titleItem.id + "");
            // A new filter restarts at page 1 on an empty list, because results are appended, not
            // replaced.
            mCurrentPage = 1;
            mDepartmentPosition = position;
            mHistoryData.clear();
            // Position 0 restores the styled default label; any other row shows the plain
            // department title.
            if (position == 0) {
                dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(mDefaultDepartment, 2, mDefaultDepartment.length(), R.color.a777777, DensityUtils.sp2px(this, 12)));
            } else {
                dropDownMenu.setTabText(titleItem.title);
            }

            dropDownMenu.closeMenu();
            initData();
        });

        ListView timeListView = new ListView(this);
        timeListView.setDivider(getResources().getDrawable(R.color.ededed));
        timeListView.setDividerHeight(1);
        mTimeAdapter = new ApplyPurchaseMyHistoryTimeAdapter(PurchaseTemporaryLisActivity.this, mTime);
        timeListView.setAdapter(mTimeAdapter);
        timeListView.setOnItemClickListener((adapterView, view, position, l) -> {
            mTimeAdapter.setCheckItem(position);
            mCurrentPage = 1;
            // The time filter is sent as the row index into mTime, where 0 means all time.
            mCurrentTimeId = position;
            mHistoryData.clear();
            if (position == 0) {
                dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(mDefaultTime, 2, mDefaultTime.length(), R.color.a777777, DensityUtils.sp2px(this, 12)));
            } else {
                dropDownMenu.setTabText(mTime[position]);
            }
            dropDownMenu.closeMenu();
            initData();

        });

        mPopupViews.add(departmentListView);
        mPopupViews.add(timeListView);

        View contenView = LayoutInflater.from(this).inflate(R.layout.activity_purchase_temporary_list_child, dropDownMenu, false);

        mRefreshData = (SpringView) contenView.findViewById(R.id.lyt_purchase_refresh);
        mRcyContent = (RecyclerView) contenView.findViewById(R.id.rcy_purchase_temp_history_order);
        mErrorInfoView = (ErrorInfoView) contenView.findViewById(R.id.eiv_temporary_view);
        mErrorInfoView.setLoadAgain(view -> initData());
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ededed"))
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .showLastDivider()
                .build());
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.setAdapter(mHistoryAdapter = new PurchaseTemporaryHistoryAdapter(this));
        // The click listener receives a receipt id, which the detail screen reads with
        // getLongExtra("receiptId", 0).
        mHistoryAdapter.setOnItemClickListener(receiptId -> {
            Intent intent = new Intent(PurchaseTemporaryLisActivity.this, PurchaseTemporaryOrderActivity.class);
            intent.putExtra("receiptId", receiptId);
            startActivity(intent);
        });

        mRefreshData.setHeader(new MyRefreshHeader(this));
        mRefreshData.setFooter(new DefaultFooter(this));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        // 监听
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                //清空数据集
                if (mHistoryData != null && mHistoryData.size() > 0)
                    mHistoryData.clear();
                initData();
            }

            @Override
            public void onLoadMore() {
                // A next page is requested only while it is no greater than mTotalPages, e.g. on
                // page 3 of 3 a toast is shown instead. mTotalPages stays 0 until a non-empty
                // result arrives, so load-more before that always shows the toast.
                if ((mCurrentPage + 1) <= mTotalPages) {
                    mCurrentPage++;
                    initData();
                } else {
                    CustomToast.showToastCenter(PurchaseTemporaryLisActivity.this, "没有更多数据了!");
                    // No request is sent on this branch, so the loading footer has to be closed
                    // here.
                    mRefreshData.onFinishFreshAndLoad();

                }

            }
        });

        dropDownMenu.setDropDownMenu(Arrays.asList(titles), mPopupViews, contenView);

    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (mPresenter != null) {
            showLoading();
            // Arguments: the selected department id (empty for all), the time index, the page, and
            // either that same id or, when it is empty, the joined list of all ids.
            mPresenter.getTemporaryHistoryLis(mCurrentDepartmentId, mCurrentTimeId, mCurrentPage, TextUtils.isEmpty(mCurrentDepartmentId) ? mAllDepartmentIds : mCurrentDepartmentId);
        }

    }

    @Override
    public void onTemporaryHistoryDetail(PurchaseTemporaryHistoryBean purchaseTemporaryHistoryBean) {
        hideLoading();
        // The refresh and load state is finished on every response, with or without data.
        mRefreshData.onFinishFreshAndLoad();
        // A non-empty page updates the total page count and is appended, and the whole accumulated
        // list is then passed to the adapter.
        if (purchaseTemporaryHistoryBean != null && purchaseTemporaryHistoryBean.getResult().size() > 0) {
            mErrorInfoView.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.VISIBLE);
            mTotalPages = purchaseTemporaryHistoryBean.getPages();
            mHistoryData.addAll(purchaseTemporaryHistoryBean.getResult());
            mHistoryAdapter.setData(mHistoryData);
        } else {
            // An empty response shows the error view in style 1 only when nothing is loaded yet;
            // otherwise the rows already shown stay in place.
            if (mHistoryData == null || mHistoryData.size() <= 0) {
                mRcyContent.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            } else {
                mErrorInfoView.setVisibility(View.GONE);
                mRcyContent.setVisibility(View.VISIBLE);
                mHistoryAdapter.setData(mHistoryData);
            }
        }
    }

    @Override
    public void showError(String message) {
        hideLoading();
        // Sets style 0 on the error view, unlike the style 1 used for an empty result, and leaves
        // the visibility of the list and error view as they are.
        mErrorInfoView.setStyle(0);
        mRefreshData.onFinishFreshAndLoad();
        CustomToast.showToastBottom(this, message);

    }

    /** A receipt saved from 新增 shows at the top. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 only when the add screen started with request code 1
        // returns RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mCurrentPage = 1;
            mHistoryData.clear();
            initData();
        }
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

}
