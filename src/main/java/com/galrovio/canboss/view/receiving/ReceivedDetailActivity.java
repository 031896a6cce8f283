/*
 * Activity that loads one received receipt by its receiptId extra and renders it. onCreate sets
 * the layout, injects the presenter, prepares the list and calls load. The presenter answers
 * through onReceivedDetail, which either shows the error view with a toast or fills the header and
 * builds a fresh ReceivedDetailAdapter. The error view's retry runs the same load.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivedDetailAdapter;
import com.galrovio.canboss.view.returns.ReturnMaterialActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import javax.inject.Inject;

/**
 * A received receipt: each material's purchased and received quantities and amount, refusals and
 * shortages, and its returns; 退货 on a received material opens the return picker.
 */
public class ReceivedDetailActivity extends BaseTitleActivity implements ReceivingCompleteDetailContract.View {
    @Inject
    ReceivingCompleteDetailPresenter mPresenter;
    private long mReceiptId;
    private ErrorInfoView mErrorInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_detail);
        // A missing extra leaves the id at 0, and that 0 is still sent to the presenter.
        mReceiptId = getIntent().getLongExtra("receiptId", 0);
        setTitle(R.string.receiving_bill);
        // Injection must come before load, which uses mPresenter at the end of onCreate.
        DaggerReceivedDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .receivingCompleteDetailPresenterModule(new ReceivingCompleteDetailPresenterModule(this))
                .build()
                .inject(this);
        ((RecyclerView) $(R.id.rcy_received_detail)).setLayoutManager(new LinearLayoutManager(this));
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_received_detail);
        mErrorInfoView.setLoadAgain(v -> load());
        load();
    }

    private void load() {
        showLoading();
        mPresenter.getReceivedDetail(mReceiptId);
    }

    @Override
    public void onReceivedDetail(boolean success, ReceivedDetailBean bean, String msg) {
        hideLoading();
        // On failure, bean is not read; the error view is shown with style 0, and the message is
        // toasted on the application context.
        if (!success) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
            return;
        }
        mErrorInfoView.setVisibility(View.GONE);
        // The supplier name replaces the generic title set in onCreate once data arrives.
        setTitle(bean.getSupplierName());
        ((TextView) $(R.id.txt_received_detail_person)).setText(String.format(getString(R.string.receiving_person), bean.getReceiptName()));
        ((TextView) $(R.id.txt_received_detail_time)).setText(bean.getReceiptDate());
        // Each load builds a new adapter over the receipt's materials. Its callback opens
        // ReturnMaterialActivity, and setmSuperData also gives the adapter the whole receipt.
        ReceivedDetailAdapter adapter = new ReceivedDetailAdapter(material ->
                startActivity(new Intent(this, ReturnMaterialActivity.class)), this, bean.getReceiptMaterialList());
        adapter.setmSuperData(bean);
        ((RecyclerView) $(R.id.rcy_received_detail)).setAdapter(adapter);
    }

    /**
     * This screen only requests getReceivedDetail, so the contract's other two callbacks are left
     * empty here.
     */
    @Override
    public void onReceivingCompleteDetail(boolean success, ReceiptCompleteDetailBean bean, String msg) {
    }

    @Override
    public void onReceivingCompleteDetailDelivery(boolean success, CommonResult result, String msg) {
    }
}
