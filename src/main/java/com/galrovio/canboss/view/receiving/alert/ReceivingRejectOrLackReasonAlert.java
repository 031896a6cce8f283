/*
 * Dialog anchored to the bottom of the screen that asks why a material is rejected or short, and
 * writes the chosen reason into the ReceiptMaterialRequestBean passed in. onCreate builds the
 * views, adds an "other reason" entry with id 0 to the given reason list, and shows the list in a
 * two-column grid. Picking a reason copies its text and id into the request bean at once. The
 * confirm button then hands that same bean to the listener, after checking that a reason was
 * picked and, for one selection value, that free text was typed.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.receiving.adapter.ReceivingRejectReasonAdapter;
import com.galrovio.canboss.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 收货-拒收-缺货原因对话框
 */
public class ReceivingRejectOrLackReasonAlert extends Dialog {
    /**
     * Chooses the reject or lack wording for the title, hint, button and prompt toasts. It stays
     * false until setReceivingRejectOrLackReasonAlertListener sets it.
     */
    boolean isReject;
    ReceiptMaterialRequestBean mReceiptMaterialRequestBean;

    List<ReceivingMaterialDetailRejectReasonBean> mData;

    ReceivingRejectReasonAdapter mReceivingRejectReasonAdapter;

    TextView txtReceivingRejectAlertTitle;
    ImageView imgReceivingRejectAlertClose;
    RecyclerView rcyReceivingRejectReason;
    EditText edtReceivingRejectReason;
    Button receivingRejectConfirm;

    ReceivingRejectOrLackReasonAlertListener listener;
    Context mContext;

    public interface ReceivingRejectOrLackReasonAlertListener{
        void onRejectOrLackConfirm(ReceiptMaterialRequestBean receiptMaterialRequestBean);
    }

    /**
     * The reason list is stored by reference, so the entry that onCreate adds also ends up in the
     * caller's list.
     */
    public ReceivingRejectOrLackReasonAlert(Context context, ReceiptMaterialRequestBean requestBean, List<ReceivingMaterialDetailRejectReasonBean> data) {
        super(context, R.style.FullDialog);
        mReceiptMaterialRequestBean = requestBean;
        mContext = context;
        mData = data;
    }

    /**
     * Writes into views that are looked up only in onCreate, which the platform runs on the first
     * show() or create(), so this must be called after that. The listener must also be set before
     * confirm is pressed.
     */
    public void setReceivingRejectOrLackReasonAlertListener(boolean isReject, ReceivingRejectOrLackReasonAlertListener listener) {
        this.isReject = isReject;
        this.listener = listener;

        if (isReject) {
            txtReceivingRejectAlertTitle.setText(getContext().getResources().getString(R.string.receiving_reject_title));
            edtReceivingRejectReason.setHint(getContext().getResources().getString(R.string.receiving_reject_title) + "...");
            receivingRejectConfirm.setText(getContext().getResources().getString(R.string.receiving_reject_confirm));
        } else {
            txtReceivingRejectAlertTitle.setText(getContext().getResources().getString(R.string.receiving_lack_title));
            edtReceivingRejectReason.setHint(getContext().getResources().getString(R.string.receiving_lack_title) + "...");
            receivingRejectConfirm.setText(getContext().getResources().getString(R.string.receiving_lack_confirm));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receiving_reject_lack_reason_alert);
        // Keeps the keyboard hidden when the dialog opens, and resizes the window when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width, content height, pinned to the bottom edge; this step is skipped if the
        // window has no attributes.
        if (params != null) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
        txtReceivingRejectAlertTitle = findViewById(R.id.receiving_reject_lack_title);
        imgReceivingRejectAlertClose = findViewById(R.id.receiving_reject_lack_close);
        rcyReceivingRejectReason = findViewById(R.id.rcy_receiving_reject_lack_reason);
        edtReceivingRejectReason = findViewById(R.id.edt_receiving_reject_lack_reason);
        receivingRejectConfirm = findViewById(R.id.receiving_reject_lack_confirm);
        // Closing with the icon only dismisses the dialog. The listener is not called, and any
        // reason already written into the bean stays there.
        imgReceivingRejectAlertClose.setOnClickListener(v -> dismiss());
        rcyReceivingRejectReason.setLayoutManager(new GridLayoutManager(getContext(), 2));

        rcyReceivingRejectReason.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(), 5)));
        // Each run of onCreate adds one more entry with id 0, which onReasonSelect treats as the
        // free-text choice.
        ReceivingMaterialDetailRejectReasonBean receivingMaterialDetailRejectReasonBean = new ReceivingMaterialDetailRejectReasonBean();
        receivingMaterialDetailRejectReasonBean.setReasonId(0);
        receivingMaterialDetailRejectReasonBean.setReason("其他原因");
        mData.add(receivingMaterialDetailRejectReasonBean);

        mReceivingRejectReasonAdapter = new ReceivingRejectReasonAdapter(rejectReason -> onReasonSelect(rejectReason), mContext, mData);
        rcyReceivingRejectReason.setAdapter(mReceivingRejectReasonAdapter);

        receivingRejectConfirm.setOnClickListener(v -> {

            // A getSelect() of -1 counts as nothing picked and only shows the title as a prompt
            // toast. A value of 0 requires non-empty text, which then replaces the bean's reason,
            // with reasonId 0. Any other value confirms with the reason that onReasonSelect
            // already stored.
            if (mReceivingRejectReasonAdapter.getSelect()!= -1){
                if (mReceivingRejectReasonAdapter.getSelect() == 0){
                    if (!TextUtils.isEmpty(edtReceivingRejectReason.getText().toString())){
                        mReceiptMaterialRequestBean.setReason(edtReceivingRejectReason.getText().toString());
                        mReceiptMaterialRequestBean.setReasonId(0);
                        listener.onRejectOrLackConfirm(mReceiptMaterialRequestBean);
                    }else{
                        if (isReject){
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_reject_input), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_lack_input), Toast.LENGTH_LONG).show();
                        }
                    }
                }else {
                    listener.onRejectOrLackConfirm(mReceiptMaterialRequestBean);
                }
            }else {
                if (isReject){
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_reject_title), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_lack_title), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs on each tap in the grid, so the bean holds the last tapped reason, even if the dialog
     * is later closed without confirming. Id 0 shows the text field and any other id hides it.
     */
    private void onReasonSelect(ReceivingMaterialDetailRejectReasonBean rejectReason) {
        mReceiptMaterialRequestBean.setReason(rejectReason.getReason());
        mReceiptMaterialRequestBean.setReasonId(rejectReason.getReasonId());
        if (rejectReason.getReasonId() == 0){
            edtReceivingRejectReason.setVisibility(View.VISIBLE);
        }else {
            edtReceivingRejectReason.setVisibility(View.GONE);
        }
    }

}
