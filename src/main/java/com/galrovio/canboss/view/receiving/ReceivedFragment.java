/*
 * Fragment that lists the received receipts for one department. load stores the department id, and
 * onResume and the error view's retry reuse it. A host can therefore call load before the view
 * exists, and the request goes out once the list is ready. Results arrive in onReceivedList, and
 * onError shows the error view with a toast.
 */
package com.galrovio.canboss.view.receiving;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.receiving.adapter.ReceivedListAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.List;

import javax.inject.Inject;

/**
 * 已收货: the department's received receipts.
 */
public class ReceivedFragment extends BaseFragment implements ReceivingListContract.View {
    @Inject
    ReceivingListPresenter mPresenter;
    RecyclerView mList;
    ErrorInfoView mErrorInfoView;
    ReceivedListAdapter mAdapter;
    /**
     * Stays 0 until load is given a department, and 0 means no request is sent.
     */
    long mDepartmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerReceivingListComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .receivingListPresenterModule(new ReceivingListPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_receiving_list, container, false);
        mList = $(root, R.id.rcy_receiving_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter = new ReceivedListAdapter(getContext()));
        mErrorInfoView = $(root, R.id.eiv_receiving_list);
        mErrorInfoView.setLoadAgain(v -> load(mDepartmentId));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load(mDepartmentId);
    }

    /** Loads the department's list; nothing before a department is chosen. */
    public void load(long departmentId) {
        mDepartmentId = departmentId;
        // Both guards are needed. An id of 0 means no department has been chosen, and a null mList
        // means onCreateView has not run, so the adapter does not exist yet. In either case, only
        // the id is stored.
        if (departmentId != 0 && mList != null) {
            mAdapter.setDeptId(departmentId);
            mPresenter.getReceivedList(departmentId);
        }
    }

    /**
     * This fragment only requests getReceivedList, so these callbacks are left empty.
     */
    @Override
    public void onWaitReceiptSuppliers(List<WaitReceiptSupplierBean> suppliers) {
    }

    @Override
    public void onReceivedList(List<ReceiptSupplierListResponse.ReceiptSupplierResult> receipts) {
        // A null or empty result shows the error view in style 1 in place of the list; the adapter
        // receives the result either way, null included.
        boolean empty = receipts == null || receipts.isEmpty();
        mErrorInfoView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mErrorInfoView.setStyle(1);
        mAdapter.setmData(receipts);
    }

    @Override
    public void onReceiptPurchasesMerge(ReceiptMergeBean bean) {
    }

    @Override
    public void onError(String msg) {
        // Failures use style 0 and toast on the application context; the adapter keeps its
        // previous rows.
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
