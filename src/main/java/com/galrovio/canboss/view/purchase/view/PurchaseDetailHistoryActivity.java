/*
 * Lists purchase request history page by page. initData sets up the pull-to-refresh view and
 * requests page 1. The SpringView listener asks for page 1 again on refresh or for the next page
 * on load more, and onPurchaseDetailHistoryResult merges each page into mData. currentPage,
 * totalPage and isLoadMore are the shared state that decides whether a result replaces or extends
 * the list. Tapping an entry opens PurchaseOrderDetailActivity with that entry's purchaseId.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderDetailHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PurchaseDetailHistoryActivity extends BaseTitleActivity implements PurchaseDetailHistoryContract.View {


    @Inject
    PurchaseDetailHistoryPresenter purchaseDetailHistoryPresenter;

    PurchaseOrderDetailHistoryAdapter detailHistoryAdapter;

    RecyclerView mPurchaseDetailHistoryRcy;

    SpringView mPurchaseHistoryRefreshData;

    List<PurchaseHaveOrderDetailBean.ResultBean> mData;

    /**
     * Number of the last page requested, counting from 1; it is 0 until the first request.
     */
    int currentPage = 0;

    /**
     * Page count from the latest non-empty result; while it is still 0, load more shows the
     * no-more-data toast.
     */
    int totalPage;
    /**
     * Set by the listener before each request so the result handler knows whether to append (true)
     * or replace (false).
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_order_detail_history);

        DaggerPurchaseDetailHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseDetailHistoryPresenterModule(new PurchaseDetailHistoryPresenterModule(this))
                .build().inject(this);

        setTitle("历史申购");
        initData();
    }

    private void initData() {
        /** 初始化所有控件*/
        mPurchaseDetailHistoryRcy = (RecyclerView) $(R.id.rcy_purchase_history_detail);
        mPurchaseHistoryRefreshData = (SpringView) $(R.id.purchase_history_refresh_data);

        mPurchaseHistoryRefreshData.setHeader(new MyRefreshHeader(this));
        mPurchaseHistoryRefreshData.setFooter(new DefaultFooter(this));
        mPurchaseHistoryRefreshData.setType(SpringView.Type.FOLLOW);

        mPurchaseDetailHistoryRcy.setLayoutManager(new LinearLayoutManager(this));

        mData = new ArrayList<>();
        if (detailHistoryAdapter == null) {
            detailHistoryAdapter = new PurchaseOrderDetailHistoryAdapter(this);
        }
        mPurchaseDetailHistoryRcy.setAdapter(detailHistoryAdapter);
        showLoading();
        // Pages start at 1, so currentPage goes from 0 to 1 before the first request.
        currentPage += 1;
        purchaseDetailHistoryPresenter.getPurchaseDetailHistory(currentPage);

        detailHistoryAdapter.setOnItemClickListener(purchaseId -> startActivity(new Intent(this,
                PurchaseOrderDetailActivity.class).putExtra("purchaseId", purchaseId)));

        mPurchaseHistoryRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears isLoadMore so that the result replaces the
                // list.
                isLoadMore = false;
                currentPage = 0;
                showLoading();
                currentPage += 1;
                purchaseDetailHistoryPresenter.getPurchaseDetailHistory(currentPage);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // For example, with currentPage 2 and totalPage 3, page 3 is requested; the next
                // load more, at 3 of 3, only shows the toast and stops the footer animation.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    showLoading();
                    purchaseDetailHistoryPresenter.getPurchaseDetailHistory(currentPage);
                } else {
                    CustomToast.showToastCenter(PurchaseDetailHistoryActivity.this, "没有更多数据了!");
                    mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
                }
            }
        });
    }

    @Override
    public void onPurchaseDetailHistoryResult(PurchaseHaveOrderDetailBean purchaseDetailHistoryBaen) {
        hideLoading();
        // The refresh or load animation stops for every result, including an empty one.
        if (mPurchaseHistoryRefreshData != null) {
            mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
        }
        // A null bean or an empty page leaves the list as it was. Otherwise a refresh result
        // replaces the old rows, a load-more result is appended, and the whole list is passed to
        // the adapter again.
        if (purchaseDetailHistoryBaen != null && purchaseDetailHistoryBaen.getResult().size() > 0) {
            totalPage = purchaseDetailHistoryBaen.getPages();
            if (mData.size() > 0) {
                if (!isLoadMore) {
                    mData.clear();
                }

            }
            mData.addAll(purchaseDetailHistoryBaen.getResult());
            detailHistoryAdapter.setData(mData);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        hideLoading();
        // Errors also stop the refresh animation and keep the rows already shown.
        if (mPurchaseHistoryRefreshData != null) {
            mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
        }
        CustomToast.showToastBottom(this, msg);
    }
}
