/*
 * Shows the paged list of orders for one discount type under a header with the store, period,
 * table count and total amount, and opens an order's detail screen when a row is tapped. initData
 * reads the type id and period from the Intent, requests page 0 with 20 rows and builds the list
 * behind a header wrapper. setRevenueDiscountTypeDetaileData appends each returned page to
 * mDiscountDetailData and rewrites the totals. The page counter is advanced as each request is
 * sent, so it holds the index of the next page to ask for, and totalPage from the latest response
 * bounds load-more.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.HeaderAndFooterWrapper;
import com.galrovio.canboss.view.adapter.RevenueDiscountDetailAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RevenueDiscountDetailActivity extends BaseTitleActivity implements RevenueDiscountDetailContract.View{

    TextView mStoreName;
    TextView mSelectDate;
    TextView mTotalTable;
    TextView mTotalAmount;
    TextView mDetailDesInfo;
    RecyclerView mDiscountDetailRcy;
    SpringView mRefreshData;

    @Inject
    RevenueDiscountDetailPresenter presenter;
    @Inject
    CanBossAppContext mAppContext;

    String mDate;
    String mGroup;
    String mShowTime;
    String mStoreId;
    String mAreaId;
    RevenueDiscountDetailAdapter mDiscountDetailAdapter;
    private View detailHeaderView;
    /**
     * Wraps the detail adapter so the header view scrolls as the list's first row; the
     * RecyclerView holds this wrapper, so change notifications go to it and not to the inner
     * adapter.
     */
    HeaderAndFooterWrapper<RecyclerView.Adapter> mHeaderAndFooterWrapper;
    /**
     * Collects rows across pages; the adapter is given this same list on every update, and refresh
     * clears it.
     */
    List<RevenueDiscountTypeDetaileBean.ResultBean.DiscountTypeDetailListBean> mDiscountDetailData;
    /**
     * page is the zero-based index of the next page to request. totalPage stays 0 until the first
     * successful response, so load-more before then only reports that there is no more data.
     */
    int page = 0;
    int totalPage = 0;

    int mTypeMethodId;
    String mTypeName;
    /**
     * Groups thousands and keeps two decimals, so 12345.6 becomes "12,345.60".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_discount_detail);
        DaggerRevenueDiscountDetailComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenueDiscountDetailPresenterModule(new RevenueDiscountDetailPresenterModule(this))
                .build().inject(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mDate = intent.getStringExtra("data");
        mGroup = intent.getStringExtra("group");
        mStoreId = intent.getStringExtra("storeId");
        mShowTime = intent.getStringExtra("showTime");
        mAreaId = intent.getStringExtra("areaId");
        // Defaults to 0 when the extra is missing; it is sent as the discount method filter on
        // every request.
        mTypeMethodId = intent.getIntExtra("discountMethodId", 0);
        mTypeName = intent.getStringExtra("typeName");

        setTitle(mTypeName + "详情");

        // The header is inflated without a parent and searched directly, because it sits inside
        // the list and not in the activity layout.
        detailHeaderView = LayoutInflater.from(this).inflate(R.layout.item_discount_detail_header, null);
        mStoreName = (TextView) $(detailHeaderView, R.id.tv_revenue_store_name);
        mSelectDate = (TextView) $(detailHeaderView, R.id.tv_revenue_date);
        mTotalTable = (TextView) $(detailHeaderView, R.id.tv_revenue_table_num);
        mTotalAmount = (TextView) $(detailHeaderView, R.id.tv_revenue_discount_num);
        mDetailDesInfo = (TextView) $(detailHeaderView, R.id.tv_revenue_discount_desc);
        mDetailDesInfo.setText(mTypeName + "金额");
        mDiscountDetailRcy = (RecyclerView) $(R.id.rcy_revenue_discount_detail);
        mRefreshData = (SpringView) $(R.id.revenue_discount_detail_refresh);
        mDiscountDetailData = new ArrayList<>();
        // The refreshable list stays hidden until the first response arrives, and that response
        // shows it whether it succeeds or fails.
        mRefreshData.setVisibility(View.GONE);
        showLoading();
        presenter.getRevenueDiscountTypeDetailData(mDate, mGroup,
                mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
        // Page 0 has now been requested, so the next request asks for page 1.
        page++;

        mStoreName.setText(mAppContext.getmStoreName());
        mSelectDate.setText(mShowTime);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDiscountDetailRcy.setLayoutManager(layoutManager);
        mDiscountDetailAdapter = new RevenueDiscountDetailAdapter(this);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mDiscountDetailAdapter);
        mHeaderAndFooterWrapper.addHeaderView(detailHeaderView);
        mDiscountDetailRcy.setAdapter(mHeaderAndFooterWrapper);

        mRefreshData.setHeader(new MyRefreshHeader(this));
        mRefreshData.setFooter(new DefaultFooter(this));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 and empties the shared list first, so the reply is
                // not appended after the old rows.
                page = 0;
                mRefreshData.setVisibility(View.GONE);
                showLoading();
                if (mDiscountDetailData != null) {
                    mDiscountDetailData.clear();
                    mDiscountDetailAdapter.setData(mDiscountDetailData, mTypeName);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
                presenter.getRevenueDiscountTypeDetailData(mDate, mGroup,
                        mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
                page++;
            }

            @Override
            public void onLoadMore() {
                // With pages = 3 the requests ask for 0, 1 and 2; after the third, page is 3 and
                // load-more stops here.
                if (page >= totalPage) {
                    Toast.makeText(RevenueDiscountDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    mRefreshData.onFinishFreshAndLoad();
                } else {
                    showLoading();
                    presenter.getRevenueDiscountTypeDetailData(mDate, mGroup,
                            mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
                    page++;
                }
            }
        });

        // Tapping a row opens the order detail for that meal id and passes the operation name
        // along.
        mDiscountDetailAdapter.setOnItemTitleClickListener((mealId, operationName) -> {
            Intent intent1 = new Intent(this, RevenueOrderDetailActivity.class);
            intent1.putExtra("mealId", mealId);
            intent1.putExtra("operationName", operationName);
            startActivity(intent1);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void setRevenueDiscountTypeDetaileData(boolean state, RevenueDiscountTypeDetaileBean data, String... info) {
        if (state) {
            hideLoading();
            mRefreshData.onFinishFreshAndLoad();
            mRefreshData.setVisibility(View.VISIBLE);

            if (data != null) {
                totalPage = data.getPages();
                // The totals are rewritten from each page's response; the styled range ends one
                // character short, which leaves the unit 桌 or 元 outside it.
                String s = data.getResult().getTableNum() + " 桌";
                String s2 = mDecimalFormat.format(data.getResult().getDiscountMoney()) + " 元";
                mTotalTable.setText(StringUtils.changeTextViewColorAndSize(s, 0, s.length() - 1, Color.parseColor("#df302b"), 30));
                mTotalAmount.setText(StringUtils.changeTextViewColorAndSize(s2, 0, s2.length() - 1, Color.parseColor("#df302b"), 30));
            }
            // An empty page leaves the list and adapter untouched.
            if (data != null && data.getResult().getDiscountTypeDetailList().size() != 0) {
                mDiscountDetailData.addAll(data.getResult().getDiscountTypeDetailList());
                mDiscountDetailAdapter.setData(mDiscountDetailData, mTypeName);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            // On failure the list is made visible with the rows it already holds, and the messages
            // are shown joined without brackets.
            hideLoading();
            mRefreshData.onFinishFreshAndLoad();
            mRefreshData.setVisibility(View.VISIBLE);
            Toast.makeText(this, Arrays.toString(info).replace("[", "")
                    .replace("]", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
