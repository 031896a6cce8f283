/*
 * Lists purchase orders in pages of 20, filtered by supplier, date range and status chosen from a
 * three-tab drop-down menu. onCreate injects the presenter; onCreateView builds the three filter
 * lists and the content view, and initData wires pull-to-refresh and load-more and asks the
 * presenter for suppliers. The first order request is sent from findSuppliersResponse, after the
 * supplier list, headed by an all-suppliers entry, is filled. Every request goes through getDetail
 * with the shared filter fields and currentPage; onPurchaseHaveOrderDetailResult replaces the rows
 * when currentPage is 0 and appends them otherwise, while showError swaps in a retry view.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.PurchaseReviewOrderLisAdapter;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDownAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistorySupplierAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PurchaseOrderFragment extends BaseFragment implements PurchaseOrderContract.View {


    RecyclerView mReviewOrderLisRcy;

    SpringView mRefreshDataView;

    PurchaseReviewOrderLisAdapter orderLisAdapter;

    List<PurchaseHaveOrderDetailBean.ResultBean> mData;

    private DropDownMenu mDropDownMenu;

    @Inject
    PurchaseOrderPresenter orderPresenter;

    private ErrorInfoView mPageHaveNoDataView;

    /**
     * Zero-based page index sent with each request; every filter change and refresh resets it to 0
     * so the next result replaces the list.
     */
    private int currentPage = 0;
    /**
     * Page count from the last result, which onLoadMore compares against.
     */
    private int totalPage;

    ReturnHistorySupplierAdapter mReturnHistorySupplierAdapter;//下拉供应商列表
    ReturnHistoryDownAdapter timeAdapter;//下拉时间列表
    ReturnHistoryDownAdapter statusAdapter;//下拉类型列表
    String defaultSupplierTitle = "全部供应商";
    String defaultTimeTitle = "近三天";
    String defaultStateTitle = "状态(全部)";
    /**
     * Row positions in this array are sent as dateCode, so index 3 matches the default dateCode
     * and defaultTimeTitle.
     */
    String[] times = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};
    /**
     * Positions in this array are sent as statusCode; position 0 matches the default statusCode of
     * 0.
     */
    String[] status = {"全部", "整单拒绝", "部分拒绝", "已过期", "待供应商确认", "供应商已确认"};

    Long supplierId = null;//默认供应商id ，
    int statusCode = 0;//默认状态 0，全部
    int dateCode = 3;//默认时间 3 最近三天，其他参考下拉列表，从0-5 ,对应的参数也是0-5

    public static PurchaseOrderFragment newInstance() {
        return new PurchaseOrderFragment();
    }

    private List<View> popupViews = new ArrayList<>();
    /**
     * After findSuppliersResponse, position 0 holds the all-suppliers entry with a null id, so a
     * list position maps straight to an entry here.
     */
    private List<ReturnSupplier> supplierList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because initData calls
        // orderPresenter.findSuppliers.
        DaggerPurchaseOrderComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseOrderPresenterModule(new PurchaseOrderPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent = inflater.inflate(R.layout.fragment_purchase_order, container, false);
        mDropDownMenu = (DropDownMenu) $(viewParent, R.id.purchaseOrderDropDownMenu);
        //三个选项数据
        Spannable supplierHeader = StringUtils.changeTextViewCharSize(defaultSupplierTitle, DensityUtils.sp2px(getActivity(), 14), 0, defaultSupplierTitle.length());
        Spannable timeHeader = StringUtils.changeTextViewCharSize(defaultTimeTitle, DensityUtils.sp2px(getActivity(), 14), 0, defaultTimeTitle.length());
        // The state header greys and shrinks to 12sp the characters from index 2 to the end; the
        // status click handler rebuilds the same span when position 0 is chosen.
        Spannable stateHeader = StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 12));
        // Header order must match the order of popupViews below: supplier, time, status.
        Spannable[] headers = {supplierHeader, timeHeader, stateHeader};


        ListView supplierListView = new ListView(getActivity());
        supplierListView.setDivider(getResources().getDrawable(R.color.ededed));
        supplierListView.setDividerHeight(1);
        // Starts with no rows; findSuppliersResponse fills it with supplierList.
        mReturnHistorySupplierAdapter = new ReturnHistorySupplierAdapter(getActivity(), null);
        supplierListView.setAdapter(mReturnHistorySupplierAdapter);


        ListView timeListView = new ListView(getActivity());
        timeListView.setDivider(getResources().getDrawable(R.color.ededed));
        timeListView.setDividerHeight(1);
        timeAdapter = new ReturnHistoryDownAdapter(getActivity(), times);
        timeAdapter.setCheckItem(dateCode);//默认是近三天
        timeListView.setAdapter(timeAdapter);


        ListView statusListView = new ListView(getActivity());
        statusListView.setDivider(getResources().getDrawable(R.color.ededed));
        statusListView.setDividerHeight(1);
        statusAdapter = new ReturnHistoryDownAdapter(getActivity(), status);
        statusListView.setAdapter(statusAdapter);

        // Cleared first because popupViews is a field and a fragment's view can be created again,
        // which would otherwise add duplicate lists.
        popupViews.clear();
        popupViews.add(supplierListView);
        popupViews.add(timeListView);
        popupViews.add(statusListView);

        //初始化剩余views
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_purchase_orderc_content, mDropDownMenu, false);

        mReviewOrderLisRcy = (RecyclerView) $(contentView, R.id.rcy_purchase_review_order_lis);
        mRefreshDataView = (SpringView) $(contentView, R.id.purchase_refresh_data_view);
        mPageHaveNoDataView = (ErrorInfoView) $(contentView, R.id.purchase_order_no_data_view);


        //供应商点击回调
        supplierListView.setOnItemClickListener((parent, view, position, id) -> {
            currentPage = 0;
            supplierId = supplierList.get(position).getSupplierId();//null表示全部供应商
            mDropDownMenu.setTabText(supplierList.get(position).getSupplierName());
            mReturnHistorySupplierAdapter.setCheckItem(position);
            getDetail();
            mDropDownMenu.closeMenu();
        });
        //日期筛选
        timeListView.setOnItemClickListener((adapterView, view, position, id) -> {
            currentPage = 0;
            dateCode = position;
            timeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(times[position]);
            getDetail();
            mDropDownMenu.closeMenu();
        });
        //状态筛选
        statusListView.setOnItemClickListener((parent, view, position, id) -> {
            currentPage = 0;
            statusCode = position;
            statusAdapter.setCheckItem(position);
            // Position 0 restores the styled default header instead of the plain word from the
            // array.
            if (position == 0) {
                mDropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getContext(), 12)));
            } else {
                mDropDownMenu.setTabText(status[position]);
            }
            getDetail();
            mDropDownMenu.closeMenu();
        });

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        // The adapter is kept across view recreation, so it is created once per fragment instance.
        if (orderLisAdapter == null) {
            orderLisAdapter = new PurchaseReviewOrderLisAdapter(getActivity());
        }
        mReviewOrderLisRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReviewOrderLisRcy.setAdapter(orderLisAdapter);


        // Opens the order detail screen, passing the tapped order's id as the purchaseId extra.
        orderLisAdapter.setOnItemClickListener((purchaseId) ->
                startActivity(new Intent(getActivity(), PurchaseOrderDetailActivity.class).putExtra("purchaseId", purchaseId)));


        initData();
        return viewParent;
    }

    private void initData() {
        // A fresh list on every view creation; the adapter receives it again with the next result.
        mData = new ArrayList<>();
        mRefreshDataView.setHeader(new MyRefreshHeader(getActivity()));
        mRefreshDataView.setFooter(new DefaultFooter(getActivity()));
        mRefreshDataView.setType(SpringView.Type.FOLLOW);
        mRefreshDataView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing here empties the backing list at once, and the page-0 result clears it
                // again before adding rows.
                currentPage = 0;
                if (mData != null && mData.size() > 0) mData.clear();
                getDetail();
            }

            @Override
            public void onLoadMore() {

                // Only requests another page while the next page (from 0) is below the page count
                // from the last result. Otherwise the spinner is stopped here, because no response
                // will arrive to stop it.
                if (currentPage + 1 < totalPage) {
                    // With totalPage 3, pages 0, 1 and 2 load; at currentPage 2 the check 3 < 3
                    // fails and the else branch runs.
                    currentPage++;
                    getDetail();
                } else {
                    CustomToast.showToastCenter(getActivity(), "没有更多数据了");
                    mRefreshDataView.onFinishFreshAndLoad();
                }
            }
        });

        // Suppliers load first; their response triggers the first order request.
        orderPresenter.findSuppliers();
        showFraLoading();
    }

    /**
     * Sends the current page with a page size of 20 and the three filter values, showing the
     * loading view until a result or an error arrives.
     */
    private void getDetail() {
        if (orderPresenter != null) {
            showFraLoading();
            orderPresenter.getPurchaseHaveOrderDetail(currentPage, 20, supplierId, statusCode, dateCode);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPurchaseHaveOrderDetailResult(PurchaseHaveOrderDetailBean result) {
        hideFraLoading();

        // The spinner stops for every result, including a null one, which otherwise leaves the
        // list as it was.
        mRefreshDataView.onFinishFreshAndLoad();
        if (result != null) {

            totalPage = result.getPages();

            // Page 0 replaces the rows; any later page appends to them.
            if (currentPage == 0) {
                mData.clear();
            }
            List<PurchaseHaveOrderDetailBean.ResultBean> pageRows = result.getResult();
            // An empty page, even one from load-more, hides the list and shows the no-data view.
            if (pageRows != null && pageRows.size() > 0) {
                mRefreshDataView.setVisibility(View.VISIBLE);
                mPageHaveNoDataView.setVisibility(View.GONE);
                mData.addAll(result.getResult());
                orderLisAdapter.setData(mData);
            } else {
                mRefreshDataView.setVisibility(View.GONE);
                mPageHaveNoDataView.setVisibility(View.VISIBLE);
                // no-data style
                mPageHaveNoDataView.setStyle(1);
            }
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {


        // Any failed request, including a load-more, hides the list and shows the network-error
        // style with a retry button.
        hideFraLoading();
        mRefreshDataView.onFinishFreshAndLoad();
        mRefreshDataView.setVisibility(View.GONE);
        mPageHaveNoDataView.setVisibility(View.VISIBLE);
        // network error style
        mPageHaveNoDataView.setStyle(0);
        // Retry re-sends the same page and filters, since currentPage and the filter fields are
        // left unchanged.
        mPageHaveNoDataView.setLoadAgain(view -> {
            getDetail();

        });


    }

    @Override
    public void findSuppliersResponse(List<ReturnSupplier> supplierBean) {
        hideFraLoading();
        // Rebuilt on each response so the all-suppliers entry sits at position 0 exactly once.
        supplierList.clear();
        ReturnSupplier allPurchase = new ReturnSupplier();
        allPurchase.setSupplierId(null);
        allPurchase.setSupplierName("全部供应商");
        supplierList.add(allPurchase);

        if (supplierBean != null && !supplierBean.isEmpty()) {
            supplierList.addAll(supplierBean);
        } else {
            // A failed or empty supplier load still keeps the all-suppliers entry, and orders are
            // still requested below.
            CustomToast.showToastBottom(CanBossAppContext.getInstance(), "获取供应商失败");

        }
        mReturnHistorySupplierAdapter.setList(supplierList);
        getDetail();
    }
}
