/*
 * Shows one delivery transfer's requesting department, its date and its materials, and lets the
 * user confirm the delivery while the transfer is in state 1. The transfer, department and message
 * ids come from intent extras. The injected presenter fetches the detail, which fills
 * mMaterialList and the adapter, and the submit button sends that same list back through the
 * presenter. On success the screen may broadcast the linked message id and then closes. On failure
 * it shows a toast and, in most cases, the error view, whose retry reloads the detail.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingStallMaterialAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeliverSubmitActivity extends BaseTitleActivity implements DeliverSubmitContract.View {
    @Inject
    DeliverSubmitPresenter mDeliverSubmitPresenter;

    /**
     * Stays 0 when the activity has no intent and becomes -1 when the extra is missing; the submit
     * click refuses -1 but not 0.
     */
    private long mTransferId;
    private long mDepartmentId;
    /**
     * -1 means no linked message, which suppresses the broadcast after a successful submit.
     */
    private long mMsgId = -1;
    /**
     * Set by each detail load and handed as the same instance to the adapter; submit reads each
     * entry's num from this list at click time.
     */
    private List<DeliverTransferMaterial> mMaterialList;

    private Button mBtnSubmit;
    private TextView mTxtStalls;
    private TextView mTxtDate;
    DeliverWaitingStallMaterialAdapter mDeliverWaitingStallMaterialAdapter;
    private ErrorInfoView mErrorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_submit);
        setTitle(R.string.already_detail);


        Intent intent = getIntent();
        if (intent != null) {
            mTransferId = intent.getLongExtra("transferId", -1);
            mDepartmentId = intent.getLongExtra("departmentId", -1);
            mMsgId = intent.getLongExtra("msgId", -1);
        }
        RecyclerView recyclerView = (RecyclerView) $(R.id.rcy_deliver_waiting_stall_material);
        mBtnSubmit = (Button) $(R.id.btn_deliver_submit);
        mTxtStalls = (TextView) $(R.id.txt_deliver_submit_stalls);
        mTxtDate = (TextView) $(R.id.txt_deliver_submit_date);

        mErrorView = (ErrorInfoView) $(R.id.eiv_deliver_submit);
        // Retry calls getData, which reloads the detail with the same ids.
        mErrorView.setLoadAgain(retry -> getData());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDeliverWaitingStallMaterialAdapter = new DeliverWaitingStallMaterialAdapter(this);
        recyclerView.setAdapter(mDeliverWaitingStallMaterialAdapter);

        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .showLastDivider()
                        .colorResId(R.color.ededed)
                        .sizeResId(R.dimen.common_line_hight)
                        .marginProvider(mDeliverWaitingStallMaterialAdapter)
                        .build()
        );

        // Injection comes after the views are set up but before getData and any click, because
        // both act only when mDeliverSubmitPresenter is non-null.
        DaggerDeliverSubmitComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverSubmitPresenterModule(new DeliverSubmitPresenterModule(this))
                .build().inject(this);

        RxView.clicks(mBtnSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Nothing is sent until a detail with at least one material has loaded and the
                    // transfer id is not -1.
                    if (mDeliverSubmitPresenter == null || mTransferId == -1 || mMaterialList == null || mMaterialList.size() <= 0)
                        return;
                    showLoading();
                    mDeliverSubmitPresenter.deliverConfirm(mTransferId, mMaterialList);
                });
        getData();
    }

    private void getData() {
        if (mDeliverSubmitPresenter == null)
            return;
        showLoading();
        mDeliverSubmitPresenter.findDeliverTransferDetail(mTransferId, mDepartmentId);
    }

    @Override
    public void showDeliverTransferDetail(DeliverTransferDetail bean) {
        hideLoading();
        if (bean != null) {
            // State 1 is the only state that shows the submit button and the longer form of the
            // date.
            final int state = bean.getState();
            String date = bean.getApplyDate();
            mTxtStalls.setText(bean.getFromDeptName() + " : " + bean.getApplyMan());
            if (state == 1) {
                mBtnSubmit.setVisibility(android.view.View.VISIBLE);
                // A date longer than 16 characters keeps its first 16, so a 19-character value
                // loses its last 3. A value of 16 characters or fewer, including an empty or null
                // one, is shown as it is.
                if (!TextUtils.isEmpty(date) && date.length() > 16) {
                    mTxtDate.setText(date.substring(0, 16));
                } else {
                    mTxtDate.setText(date);
                }
            } else {
                mBtnSubmit.setVisibility(android.view.View.GONE);
                // Outside state 1, only the first 10 characters of a longer date are kept, so a
                // 19-character value loses 9.
                if (!TextUtils.isEmpty(date) && date.length() > 10) {
                    mTxtDate.setText(date.substring(0, 10));
                } else {
                    mTxtDate.setText(date);
                }
            }
            mMaterialList = bean.getMaterialList();
            if (mMaterialList != null && mMaterialList.size() > 0) {
                for (DeliverTransferMaterial deliverTransferMaterial :
                        mMaterialList) {
                    // Each quantity is reset to the applied quantity before the list reaches the
                    // adapter, so every reload overwrites the earlier values in num.
                    deliverTransferMaterial.setNum(deliverTransferMaterial.getApplyQuantity());
                }
                mDeliverWaitingStallMaterialAdapter.setMaterialList(mMaterialList, state);
                mErrorView.setVisibility(android.view.View.GONE);
            } else {
                // An empty or missing material list, like a null detail, shows the error view in
                // style 1.
                mErrorView.setVisibility(android.view.View.VISIBLE);
                mErrorView.setStyle(1);
            }
        } else {
            mErrorView.setVisibility(android.view.View.VISIBLE);
            mErrorView.setStyle(1);
        }

    }

    @Override
    public void returnConfirmSubmitResult(DeliverSubmitResponseBean bean) {
        hideLoading();
        // Only screens opened with a msgId extra send this broadcast, and the id travels as its
        // msgId extra.
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "发货成功");
        finish();
    }

    @Override
    public void onError(int type, String error) {
        hideLoading();
        // The error view is shown in style 0 for any non-empty error except one that contains the
        // fixed substring checked here. The type code from the presenter is not used, and the
        // toast is shown in every case.
        if (!TextUtils.isEmpty(error) && !error.contains("调拨单状态已发生改变")) {
            mErrorView.setVisibility(android.view.View.VISIBLE);
            mErrorView.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}
