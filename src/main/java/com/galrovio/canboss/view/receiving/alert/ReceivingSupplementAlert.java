/*
 * Dialog for deciding whether a shortfall in a received material should be replenished. After
 * onCreate has built the views, setReceivingSupplementAlertListener fills them with the material
 * and supplier names, a proposed quantity and the stored replenishment date. Both buttons build a
 * new ReplenishmentRequestBean from the request bean's ids and the current quantity, date and
 * note, then pass it to the confirm or the cancel callback. The delivery date can be changed
 * through a ReceivingTimeAlert, whose result is written back into the date text that the buttons
 * read.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.example.android.dialog.picker.SelectDataPickerDialog;

import java.util.concurrent.TimeUnit;

/**
 * 收货-拒收-补货原因对话框
 */
public class ReceivingSupplementAlert extends Dialog implements SelectDataPickerDialog.OnDateSelectedListener {
    /**
     * True when part of the order was received, so the proposed quantity is what is left; false
     * proposes the whole purchase count.
     */
    boolean isReceiving;
    WaitReceiptMaterialDetailBean mData;
    String supplierName;
    String selectMaterialName;
    ReceiptMaterialRequestBean materialRequestBean;

    TextView txtReceivingMaterialSupplementName;
    TextView txtReceivingMaterialSupplementSupplierName;
    AddAndSubtractView receivingMaterialSupplementNum;
    TextView txtReceivingMaterialSupplementUnitname;
    FrameLayout flyReceivingMaterialSupplementDeliveryTime;
    TextView txtReceivingMaterialSupplementDeliveryTime;
    EditText receivingMaterialSupplementNote;
    Button btnReceivingNoSupplement;
    Button btnReceivingSupplement;

    /**
     * Rebuilt on each button press, so each callback gets a new bean instead of one shared with an
     * earlier press.
     */
    ReplenishmentRequestBean mReplenishmentRequestBean;
    ReceivingSupplementAlertListener listener;
    ReceivingTimeAlert mReceivingTimeAlert;
    Context mContext;

    public interface ReceivingSupplementAlertListener {
        void onReceivingSupplementConfirm(ReplenishmentRequestBean bean);

        void onReceivingSupplementCancel(ReplenishmentRequestBean bean);
    }

    @Override
    public void onDateSelected(String date) {
            // Writes a picked date into the same text that the buttons read as the delivery date.
            txtReceivingMaterialSupplementDeliveryTime.setText(date);
    }

    //设置监听
    public void setReceivingSupplementAlertListener(boolean isReceiving, ReceiptMaterialRequestBean receiptMaterialRequestBean, WaitReceiptMaterialDetailBean data, String supplierName, String materialName, ReceivingSupplementAlertListener listener) {
        // The button handlers read the fields set here, and the views are found only in onCreate,
        // so call this after the dialog is shown and before any button is pressed.
        this.isReceiving = isReceiving;
        this.mData = data;
        this.selectMaterialName = materialName;
        this.supplierName = supplierName;
        this.materialRequestBean = receiptMaterialRequestBean;
        this.listener = listener;

        txtReceivingMaterialSupplementName.setText(selectMaterialName);
        txtReceivingMaterialSupplementSupplierName.setText(supplierName);
        if (isReceiving) {
            // When the purchase and receipt units differ, the received quantity is converted to
            // purchase units by dividing by the change rate. For example, purchaseNum 10, 12
            // received and rate "4" give 10 - 12/4 = 7. The rate string must parse as a float, and
            // a rate of 0 gives Infinity or NaN.
            if (!mData.getPurchaseUnitName().equals(mData.getReceiptUnitName())) {
                receivingMaterialSupplementNum.setText((mData.getPurchaseNum() - (receiptMaterialRequestBean.getQuantity() / (Float.parseFloat(mData.getChangeRate())))) + "");
            } else {
                // Matching units need no conversion: purchaseNum 10 with 4 received proposes 6.
                receivingMaterialSupplementNum.setText((mData.getPurchaseNum() - receiptMaterialRequestBean.getQuantity()) + "");
            }
        } else {
            receivingMaterialSupplementNum.setText(mData.getPurchaseNum() + "");
        }
        txtReceivingMaterialSupplementUnitname.setText(mData.getPurchaseUnitName());
        txtReceivingMaterialSupplementDeliveryTime.setText(mData.getReplenishmentDate());
    }

    public ReceivingSupplementAlert(Context context) {
        super(context, R.style.FullDialog);
        mContext = context;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receiving_supplement_alert);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getAttributes();

        txtReceivingMaterialSupplementName = findViewById(R.id.receiving_material_supplement_name);
        txtReceivingMaterialSupplementSupplierName = findViewById(R.id.receiving_material_supplement_supplier_name);
        receivingMaterialSupplementNum = findViewById(R.id.receiving_material_supplement_num);
        txtReceivingMaterialSupplementUnitname = findViewById(R.id.receiving_material_supplement_unitname);
        flyReceivingMaterialSupplementDeliveryTime = findViewById(R.id.fly_receiving_material_supplement_delivery_time);
        txtReceivingMaterialSupplementDeliveryTime = findViewById(R.id.txt_receiving_material_supplement_delivery_time);
        receivingMaterialSupplementNote = findViewById(R.id.receiving_material_supplement_note);
        btnReceivingNoSupplement = findViewById(R.id.btn_receiving_no_supplement);
        btnReceivingSupplement = findViewById(R.id.btn_receiving_supplement);
        // Declining still sends a full request, built the same way as for confirming, so the
        // listener gets the quantity, date and note in both cases.
        btnReceivingNoSupplement.setOnClickListener(v -> {
            mReplenishmentRequestBean = new ReplenishmentRequestBean();

            mReplenishmentRequestBean.setMaterialId(materialRequestBean.getMaterialId());
            mReplenishmentRequestBean.setPurchaseDetailId(materialRequestBean.getPurchaseDetailId());
            // The quantity text must parse as a number, or Double.parseDouble throws
            // NumberFormatException before the listener is called.
            mReplenishmentRequestBean.setQuantity(Double.parseDouble(receivingMaterialSupplementNum.getText().toString()));
            mReplenishmentRequestBean.setDeliveryDate(txtReceivingMaterialSupplementDeliveryTime.getText().toString());
            mReplenishmentRequestBean.setReason(receivingMaterialSupplementNote.getText().toString());

            listener.onReceivingSupplementCancel(mReplenishmentRequestBean);

        });
        btnReceivingSupplement.setOnClickListener(v -> {

            mReplenishmentRequestBean = new ReplenishmentRequestBean();
            mReplenishmentRequestBean.setMaterialId(materialRequestBean.getMaterialId());
            mReplenishmentRequestBean.setPurchaseDetailId(materialRequestBean.getPurchaseDetailId());
            mReplenishmentRequestBean.setQuantity(Double.parseDouble(receivingMaterialSupplementNum.getText().toString()));
            mReplenishmentRequestBean.setDeliveryDate(txtReceivingMaterialSupplementDeliveryTime.getText().toString());
            mReplenishmentRequestBean.setReason(receivingMaterialSupplementNote.getText().toString());

            listener.onReceivingSupplementConfirm(mReplenishmentRequestBean);

        });
        // throttleFirst lets only the first tap in each 600 ms window through, so quick repeated
        // taps open one time picker instead of several.
        RxView.clicks(flyReceivingMaterialSupplementDeliveryTime).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The picker starts from the date currently shown and reports its choice to
            // setReceivingDeliveryTime; touching outside it does not cancel it.
            mReceivingTimeAlert = new ReceivingTimeAlert(mContext, this::setReceivingDeliveryTime, txtReceivingMaterialSupplementDeliveryTime.getText().toString());
            mReceivingTimeAlert.show();
            mReceivingTimeAlert.setCanceledOnTouchOutside(false);
        });
    }

private void setReceivingDeliveryTime(String delivery) {
    txtReceivingMaterialSupplementDeliveryTime.setText(delivery);
}
}
