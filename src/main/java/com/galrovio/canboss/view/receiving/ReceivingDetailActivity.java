/*
 * Runs the receipt's receiving screen from two lists: choosing a material on the left loads its
 * lines on the right. Every line action goes to the presenter, whose onLineChanged reloads the
 * materials, which in turn reloads the chosen material's lines. mMaterialId carries the selection
 * across these reloads. The loading indicator shown before a request is hidden by onMaterials,
 * onComplete or onError, so a successful line action stays busy until the reload arrives.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingWaitReceiptMaterialDetailAdapter;
import com.galrovio.canboss.view.receiving.adapter.ReceivingWaitReceiptMaterialListAdapter;
import com.galrovio.canboss.view.receiving.alert.ReceivingRejectOrLackReasonAlert;
import com.galrovio.canboss.view.receiving.alert.ReceivingSupplementAlert;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 收货: one receipt's materials on the left, the chosen material's purchase lines on the right;
 * each line is received with the quantity counted, refused or reported short with a reason, taken
 * back (再收) or split; a line received below its purchase, refused or short may be replenished;
 * 完成收货 finishes the receipt once no line is open and shows the finished receipt.
 */
public class ReceivingDetailActivity extends BaseTitleActivity implements ReceivingDetailContract.View,
        ReceivingWaitReceiptMaterialDetailAdapter.DetailListener {
    @Inject
    ReceivingDetailPresenter mPresenter;
    /**
     * Read once from the intent, and 0 when the extra is missing. Every request this screen makes
     * uses it.
     */
    private long mReceiptId;
    /**
     * The selected material. 0 means none has been chosen yet, which lets onMaterials pick the
     * first.
     */
    private long mMaterialId;
    private String mMaterialName;
    /**
     * Kept from the intent title so it can be passed to the replenishment alert.
     */
    private String mSupplierName;
    private ReceivingWaitReceiptMaterialListAdapter mMaterialAdapter;
    private ReceivingWaitReceiptMaterialDetailAdapter mDetailAdapter;
    /**
     * Starts empty and is replaced when the reasons load, so an alert opened before then gets an
     * empty copy.
     */
    private List<ReceivingMaterialDetailRejectReasonBean> mReasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_detail);
        mReceiptId = getIntent().getLongExtra("receiptId", 0);
        setTitle(mSupplierName = getIntent().getStringExtra("supplierName"));
        DaggerReceivingDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .receivingDetailPresenterModule(new ReceivingDetailPresenterModule(this))
                .build()
                .inject(this);
        RecyclerView materials = (RecyclerView) $(R.id.rcy_receiving_detail_materials);
        materials.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a material records it for later reloads, redraws the list and loads that
        // material's lines.
        materials.setAdapter(mMaterialAdapter = new ReceivingWaitReceiptMaterialListAdapter(material -> {
            mMaterialId = material.getMaterialId();
            mMaterialName = material.getMaterialName();
            mMaterialAdapter.notifyDataSetChanged();
            mPresenter.getMaterialDetail(mReceiptId, mMaterialId);
        }, this, new ArrayList<>()));
        RecyclerView lines = (RecyclerView) $(R.id.rcy_receiving_detail_lines);
        lines.setLayoutManager(new LinearLayoutManager(this));
        lines.setAdapter(mDetailAdapter = new ReceivingWaitReceiptMaterialDetailAdapter(this, new ArrayList<>(), this));
        $(R.id.btn_receiving_detail_complete).setOnClickListener(v -> {
            showLoading();
            mPresenter.complete(mReceiptId);
        });
        // Reasons and materials are requested together, and their answers may arrive in either
        // order.
        showLoading();
        mPresenter.getRejectReasons();
        mPresenter.getMaterials(mReceiptId);
    }

    @Override
    public void onMaterials(WaitReceiptMaterialsBean materials) {
        hideLoading();
        List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> list = materials.getMaterialList();
        // The first material is selected only when none is chosen yet. After that, the chosen id
        // is kept even if the new list no longer contains it.
        if (mMaterialId == 0 && list != null && !list.isEmpty()) {
            mMaterialId = list.get(0).getMaterialId();
            mMaterialName = list.get(0).getMaterialName();
        }
        mMaterialAdapter.setSelect(mMaterialId);
        mMaterialAdapter.setmData(list);
        mMaterialAdapter.notifyDataSetChanged();
        // With no material at all, the right-hand list keeps whatever it last showed.
        if (mMaterialId != 0) {
            mPresenter.getMaterialDetail(mReceiptId, mMaterialId);
        }
    }

    @Override
    public void onMaterialDetail(List<WaitReceiptMaterialDetailBean> lines) {
        mDetailAdapter.setmData(lines);
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRejectReasons(List<ReceivingMaterialDetailRejectReasonBean> reasons) {
        mReasons = reasons;
    }

    @Override
    public void onLineChanged() {
        // Reloads the left list; onMaterials then reloads the open material's lines and hides the
        // loading indicator.
        mPresenter.getMaterials(mReceiptId);
    }

    @Override
    public void onComplete() {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.receiving_done));
        // The finished receipt opens with the same id and this screen closes, so Back does not
        // return to a receipt that can no longer be received.
        startActivity(new Intent(this, ReceivingCompleteDetailActivity.class).putExtra("receiptId", mReceiptId));
        finish();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void onItemReceivingClick(WaitReceiptMaterialDetailBean detailBean, ReceiptMaterialRequestBean bean) {
        // Converts the counted quantity into purchase units. With equal unit names it is used as
        // is; otherwise it is divided by the parsed change rate, so 24 counted at rate "12" gives
        // 2.
        double received = detailBean.getPurchaseUnitName().equals(detailBean.getReceiptUnitName()) ? bean.getQuantity()
                : bean.getQuantity() / Double.parseDouble(detailBean.getChangeRate());
        // A quantity below the purchase number (2 against 3, say) asks about replenishment first,
        // while an equal or larger one posts the line at once with none. A rate of "0" gives
        // Infinity or NaN, and neither compares below, so such a line posts directly.
        if (received < detailBean.getPurchaseNum()) {
            supplement(true, detailBean, bean);
        } else {
            showLoading();
            mPresenter.postLine(mReceiptId, "receive", bean, null);
        }
    }

    /** The line goes with the replenishment asked for (补货), or alone (不补货). */
    private void supplement(boolean isReceiving, WaitReceiptMaterialDetailBean detailBean, ReceiptMaterialRequestBean bean) {
        // Both buttons end by posting the line with action receive: confirm passes the
        // replenishment the alert built, and cancel passes null, which postLine sends alone.
        ReceivingSupplementAlert alert = new ReceivingSupplementAlert(this);
        alert.show();
        alert.setReceivingSupplementAlertListener(isReceiving, bean, detailBean, mSupplierName, mMaterialName,
                new ReceivingSupplementAlert.ReceivingSupplementAlertListener() {
                    @Override
                    public void onReceivingSupplementConfirm(ReplenishmentRequestBean replenishment) {
                        alert.dismiss();
                        showLoading();
                        mPresenter.postLine(mReceiptId, "receive", bean, replenishment);
                    }

                    @Override
                    public void onReceivingSupplementCancel(ReplenishmentRequestBean replenishment) {
                        onReceivingSupplementConfirm(null);
                    }
                });
    }

    @Override
    public void onItemReceivingRejectOrLackClick(WaitReceiptMaterialDetailBean detailBean, ReceiptMaterialRequestBean bean, boolean isReject) {
        // each alert gets its own copy: it adds its "其他原因" to the list it is given
        ReceivingRejectOrLackReasonAlert alert = new ReceivingRejectOrLackReasonAlert(this, bean, new ArrayList<>(mReasons));
        alert.show();
        alert.setReceivingRejectOrLackReasonAlertListener(isReject, request -> {
            alert.dismiss();
            // Refusing or reporting short goes through the same replenishment choice, posting the
            // request the reason alert returns instead of the row's bean.
            supplement(false, detailBean, request);
        });
    }

    @Override
    public void onItemReceivingAgainClick(ReceiptMaterialRequestBean bean) {
        showLoading();
        mPresenter.postLine(mReceiptId, "again", bean, null);
    }

    @Override
    public void onItemReceivingSplitClick(ReceiptMaterialRequestBean bean) {
        showLoading();
        mPresenter.postLine(mReceiptId, "split", bean, null);
    }
}
