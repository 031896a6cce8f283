/*
 * Lists one supplier's pending receipts, whose id and name come from the launching Intent, and
 * reloads them on every resume. The right title button toggles merge mode. Entering it narrows the
 * list to receipts that are not received and have status 0, and shows the bottom merge button.
 * That button posts the adapter's selected purchase ids, and a successful merge opens
 * ReceivingDetailActivity for the returned receipt. Each reload path resets merge mode and
 * rebuilds the right button, so the button always matches isMerge.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingMoreWaitReceiptListAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 多笔收货
 */
public class ReceivingMoreReceiptActivity extends BaseTitleActivity implements ReceivingContract.ReceivingView, View.OnClickListener{
    @Inject
    ReceivingPresenter mReceivingPresenter;

    RecyclerView rcyReceivingMoreReceiptList;
    ReceivingMoreWaitReceiptListAdapter mReceivingMoreWaitReceiptListAdapter;
    /**
     * mData holds the full list from the last successful load, and mergeData holds the subset left
     * by the merge filter.
     */
    List<WaitReceiptSupplierPurchasesBean> mData;
    List<WaitReceiptSupplierPurchasesBean> mergeData;

    Button btnReceivingMerge;

    /**
     * Chooses which right-button layout and click handler setRightBtn installs.
     */
    boolean isMerge = false;
    long supplierId;
    String supplierName;

    ErrorInfoView mErrorInfoView;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receiving_more_receipt);
        DaggerReceivingComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingPresenterModule(new ReceivingPresenterModule(this))
                .build()
                .inject(this);

        // Falls back to 0 when the Intent carries no supplierId.
        supplierId = getIntent().getLongExtra("supplierId", 0);
        supplierName = getIntent().getStringExtra("supplierName");

        setTitle(supplierName);
        setRightBtn();


        initViews();
    }

    /**
     * Each click handler flips isMerge and then calls this method again, so the button switches
     * between merge and cancel.
     */
    private void setRightBtn() {
        if (!isMerge){
            setRightBtn1(R.layout.receiving_more_receipt_merging_right_btn,v -> {
                // The adapter is null before the first load and after an empty one; in that case
                // the click does nothing.
                if (mReceivingMoreWaitReceiptListAdapter != null) {

                    //合并状态设置为true
                    isMerge = true;
                    mReceivingMoreWaitReceiptListAdapter.setMerge(isMerge);

                    //筛选出可以合并的收货单
                    Observable.from(mData)
                            .filter(bean -> !bean.isReceiptStatus() && bean.getStatus() == 0)
                            .toList()
                            .subscribe(receipts -> {

                                mergeData = receipts;
                                mReceivingMoreWaitReceiptListAdapter.setmData(mergeData);
                                mReceivingMoreWaitReceiptListAdapter.notifyDataSetChanged();

                                //  当没有可合并的数据的时候弹出Toast提示并隐藏底部合并按钮。
                                if (mergeData.size() > 0){
                                    btnReceivingMerge.setVisibility(View.VISIBLE);
                                }else{
                                    Toast.makeText(this, "没有可以合并的收货单", Toast.LENGTH_LONG).show();
                                    btnReceivingMerge.setVisibility(View.GONE);
                                }
                            });


                    setRightBtn();
                }
            });
        }else{
            setRightBtn1(R.layout.receiving_more_receipt_cancel_merging_right_btn, v -> {

                if (mReceivingMoreWaitReceiptListAdapter != null) {
                    isMerge = false;
                    mReceivingMoreWaitReceiptListAdapter.setMerge(isMerge);
                    // Cancelling restores the full list that merge mode narrowed.
                    mReceivingMoreWaitReceiptListAdapter.setmData(mData);
                    mReceivingMoreWaitReceiptListAdapter.notifyDataSetChanged();
                    setRightBtn();
                    btnReceivingMerge.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initViews() {
        rcyReceivingMoreReceiptList = $(R.id.rcy_receiving_more_receipt_list);
        mErrorInfoView = $(R.id.eiv_receiving_more_receipt);
        btnReceivingMerge =  $(R.id.btn_receiving_merge);
        rcyReceivingMoreReceiptList.setLayoutManager(new LinearLayoutManager(this));
        rcyReceivingMoreReceiptList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this, 15f), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .build());

        btnReceivingMerge.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // The reload runs first, and merge mode is reset so the fresh list starts in normal mode.
        mReceivingPresenter.getWaitReceiptPurchasesList(supplierId);
        //在界面 resume 的时候重新拉取数据之后将页面放回到不是合并状态之下
        isMerge = false;
        // isMerge was just set to false, so this always hides the merge button.
        if (isMerge){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();
    }

    @Override
    public void onWaitReceiptSupplierPurchases(boolean isSuccess, List<WaitReceiptSupplierPurchasesBean> data, String msg) {
        hideLoading();
        if (isSuccess){
            if (data != null && data.size() > 0){
                mData = data;
                // A new adapter is built on each successful load, with onMoreReceiptMerge passed
                // in as its merge callback.
                mReceivingMoreWaitReceiptListAdapter = new ReceivingMoreWaitReceiptListAdapter(this::onMoreReceiptMerge,this,data);
                mReceivingMoreWaitReceiptListAdapter.setSupplierName(supplierName);
                rcyReceivingMoreReceiptList.setAdapter(mReceivingMoreWaitReceiptListAdapter);

                rcyReceivingMoreReceiptList.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
            }else {
                // Clearing the adapter makes both right-button handlers do nothing until a later
                // load succeeds.
                mReceivingMoreWaitReceiptListAdapter = null;
                rcyReceivingMoreReceiptList.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }else {
            // A failure keeps the previous adapter and mData in their fields and only hides the
            // list.
            rcyReceivingMoreReceiptList.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(v -> LoadAgain(""));
            Toast.makeText(this, ""+msg,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same reload and merge-mode reset as onResume, used by the error view's retry.
     */
    private void LoadAgain(String endTime) {
        showLoading();
        mReceivingPresenter.getWaitReceiptPurchasesList(supplierId);

        isMerge = false;
        if (isMerge){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();

    }

    /**
     * Wraps the ids in a request bean; loading ends in onReceiptPurchasesMerge.
     */
    public void onMoreReceiptMerge( List<Long> ids) {
        showLoading();
        ReceiptPurchasesMergeBean bean = new ReceiptPurchasesMergeBean();
        bean.setPurchasesId(ids);
        mReceivingPresenter.postReceiptPurchasesMerge(bean);
    }

    @Override
    public void onReceiptPurchasesMerge(boolean isSuccess, ReceiptMergeBean data, String msg) {
        hideLoading();

        if (isSuccess){

            if (data != null){
                // A success with null data only ends loading and opens nothing.
                startActivity(new Intent(this, ReceivingDetailActivity.class)
                        .putExtra("receiptId",data.getReceiptId())
                        .putExtra("supplierName",supplierName));
            }

        } else {
            // A failed merge shows the message in a dismiss-only alert.
            CommonErrorAlert alert = new CommonErrorAlert(this,""+msg);
            alert.setGotIt();
            alert.show();



        }
    }

    @Override
    public void onReceiptPurchasesMergeRefresh(String msg) {
        // After a refresh notice the list reloads, merge mode resets, and the message is shown as
        // an alert.
        showLoading();
        mReceivingPresenter.getWaitReceiptPurchasesList(supplierId);
        isMerge = false;
        if (isMerge){
            btnReceivingMerge.setVisibility(View.VISIBLE);
        }else{
            btnReceivingMerge.setVisibility(View.GONE);
        }
        setRightBtn();

        CommonErrorAlert alert = new CommonErrorAlert(this,""+msg);
        alert.setGotIt();
        alert.show();
    }

    @Override
    public void onReceivingDepartments(boolean isSuccess, List<ReceivingDepartmentsBean> departments, String msg) {

    }


    @Override
    public void onClick(View v) {
        // A null selection shows the fixed merged-error string instead of posting.
        if (mReceivingMoreWaitReceiptListAdapter.getSelectPurchaseId() != null){
            onMoreReceiptMerge(mReceivingMoreWaitReceiptListAdapter.getSelectPurchaseId());
        }else {
            CommonErrorAlert alert = new CommonErrorAlert(this,""+getResources().getString(R.string.receiving_merged_error));
            alert.setGotIt();
            alert.show();
        }
    }
}
