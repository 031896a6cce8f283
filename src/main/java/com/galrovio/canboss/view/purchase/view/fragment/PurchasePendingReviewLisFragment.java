/*
 * Fragment that shows the pending review rows and drives bulk confirmation in two steps. Each
 * resume reloads the list. The confirm-all button first fetches the inspectors, and onCheckers
 * then starts PurchaseSelectCheckerActivity with them plus the ids of every row held in mData.
 * mData links the two steps, so the ids sent are those of the most recently loaded list.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.PurchasePendingReviewAdapter;
import com.galrovio.canboss.view.purchase.view.PurchaseConfirmActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseSelectCheckerActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 待审核: the requests waiting for review; a row shows the request, 整单下单 confirms them all into
 * purchase orders after an inspector is chosen. Opened from a message (the activity's msgId), the
 * message is marked processed by that confirmation.
 */
public class PurchasePendingReviewLisFragment extends BaseFragment implements PurchasePendingReviewLisContract.View {
    @Inject
    PurchasePendingReviewLisPresenter mPresenter;
    private PurchasePendingReviewAdapter mAdapter;
    /**
     * Starts empty and never becomes null, because onPendingReviewLis swaps a null result for an
     * empty list; the isEmpty check and the id loop therefore need no null test.
     */
    private List<PurchaseUnOrderLisBean> mData = new ArrayList<>();

    public static PurchasePendingReviewLisFragment newInstance() {
        return new PurchasePendingReviewLisFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so mPresenter is ready before onResume loads the list.
        DaggerPurchasePendingReviewLisComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .purchasePendingReviewLisPresenterModule(new PurchasePendingReviewLisPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_purchase_pending_review_lis, container, false);
        RecyclerView list = $(root, R.id.rcy_purchase_pending_review);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mAdapter = new PurchasePendingReviewAdapter(getActivity()));
        // Only applyPurchaseId is used from the click; history=1 is passed as an extra to
        // PurchaseConfirmActivity.
        mAdapter.setOnItemClickListener((position, applyPurchaseId, departmentId, status) ->
                startActivity(new Intent(getActivity(), PurchaseConfirmActivity.class)
                        .putExtra("applyPurchaseId", applyPurchaseId).putExtra("history", 1)));
        $(root, R.id.btn_purchase_confirm_all).setOnClickListener(v -> {
            // Before the first load, or when the last load returned nothing, this shows the
            // no-pending toast instead of asking for inspectors.
            if (mData.isEmpty()) {
                CustomToast.showToastCenter(getActivity(), getString(R.string.purchase_no_pending_review));
            } else {
                showFraLoading();
                mPresenter.getCheckers();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showFraLoading();
        // Reloading on every resume also refreshes the list after returning from the confirm or
        // checker screens.
        mPresenter.getPendingReviewLis();
    }

    @Override
    public void onPendingReviewLis(List<PurchaseUnOrderLisBean> result) {
        hideFraLoading();
        mData = result == null ? new ArrayList<>() : result;
        mAdapter.setData(mData);
    }

    @Override
    public void onCheckers(List<PurchaseSelectCheckerBean> checkers) {
        hideFraLoading();
        // One id per held row, in list order; for example, rows with ids 5, 8 and 9 give [5, 8,
        // 9].
        long[] ids = new long[mData.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mData.get(i).getApplyPurchaseId();
        }
        // msgId is read from the hosting activity's intent and is -1 when absent. In that case
        // orderCheckPage is 13, otherwise it is 14, and msgId is passed on either way.
        long msgId = getActivity().getIntent().getLongExtra("msgId", -1);
        startActivityForResult(new Intent(getActivity(), PurchaseSelectCheckerActivity.class)
                .putParcelableArrayListExtra("selectCheckerData", new ArrayList<>(checkers))
                .putExtra("applyPurchaseIdList", ids)
                .putExtra("orderCheckPage", msgId == -1 ? 13 : 14)
                .putExtra("msgId", msgId), PurchaseSelectCheckerActivity.CONFIRM_PURCHASE_ORDER_FLAG);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Serves failures of both requests, so the loading shown before either call is cleared
        // here too.
        hideFraLoading();
        CustomToast.showToastBottom(getActivity(), errorMsg);
    }
}
