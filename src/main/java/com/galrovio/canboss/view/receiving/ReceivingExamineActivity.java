/*
 * Loads the receipt through ReceivingCompleteDetailPresenter.getReceivedDetail and shows its
 * materials in ReceivingExamineDetailAdapter. On confirm, it sends the adapter's list back through
 * postExamine. A successful save broadcasts the message id when the screen was opened with one,
 * then closes the screen. A failed load shows an error view whose retry loads again.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingExamineDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import javax.inject.Inject;

/**
 * 验货 (from an 入库 message): a finished receipt waiting for confirmation, its received quantities
 * editable (the amount follows the unit price); 确认 saves them and the receipt shows as received.
 */
public class ReceivingExamineActivity extends BaseTitleActivity implements ReceivingCompleteDetailContract.View {
    @Inject
    ReceivingCompleteDetailPresenter mPresenter;
    private long mReceiptId;
    private long mMsgId;
    private ReceivingExamineDetailAdapter mAdapter;
    private ErrorInfoView mErrorInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_examine);
        setTitle(R.string.receiving_examine);
        mReceiptId = getIntent().getLongExtra("receiptId", 0);
        // -1 marks an opening without a message, which skips the broadcast after saving.
        mMsgId = getIntent().getLongExtra("msgId", -1);
        DaggerReceivingExamineComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .receivingCompleteDetailPresenterModule(new ReceivingCompleteDetailPresenterModule(this))
                .build()
                .inject(this);
        ((RecyclerView) $(R.id.rcy_receiving_examine)).setLayoutManager(new LinearLayoutManager(this));
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_receiving_examine);
        mErrorInfoView.setLoadAgain(v -> load());
        $(R.id.btn_receiving_examine_confirm).setOnClickListener(v -> {
            // The adapter exists only after a successful load, so a tap before that does nothing.
            if (mAdapter != null) {
                showLoading();
                // Sends the adapter's list as it stands at the moment of the tap.
                mPresenter.postExamine(mReceiptId, mAdapter.getmData());
            }
        });
        load();
    }

    private void load() {
        showLoading();
        mPresenter.getReceivedDetail(mReceiptId);
    }

    @Override
    public void onReceivedDetail(boolean success, ReceivedDetailBean bean, String msg) {
        hideLoading();
        // On failure, the previous adapter and button state are kept, and only the error view and
        // a toast appear.
        if (!success) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
            return;
        }
        mErrorInfoView.setVisibility(View.GONE);
        setTitle(bean.getSupplierName());
        // Only status 1 shows the confirm button, and the same flag goes to the adapter. Any other
        // status leaves the screen with no way to save.
        boolean examine = bean.getStatus() == 1;
        $(R.id.btn_receiving_examine_confirm).setVisibility(examine ? View.VISIBLE : View.GONE);
        ((RecyclerView) $(R.id.rcy_receiving_examine)).setAdapter(
                mAdapter = new ReceivingExamineDetailAdapter(this, bean.getReceiptMaterialList(), examine));
    }

    @Override
    public void onExamined(boolean success, String msg) {
        hideLoading();
        if (!success) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
            return;
        }
        if (mMsgId != -1) {
            // The broadcast carries the message id under the action string, for any receiver
            // registered for that action.
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.receiving_examined));
        finish();
    }

    /**
     * This screen never asks for the finished-receipt details or the deliverer, so these callbacks
     * stay empty.
     */
    @Override
    public void onReceivingCompleteDetail(boolean success, ReceiptCompleteDetailBean bean, String msg) {
    }

    @Override
    public void onReceivingCompleteDetailDelivery(boolean success, CommonResult result, String msg) {
    }
}
