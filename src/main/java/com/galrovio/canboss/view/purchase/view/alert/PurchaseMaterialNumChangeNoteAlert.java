/*
 * Overlay with a fixed layout. getView inflates the layout and keeps its five text views.
 * setAlertData then copies one material's name, asked-for and ordered quantities, unit and change
 * note into them. The button only dismisses the overlay.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.DoubleOperation;

/**
 * Tells how the reviewer changed a material's quantity on a purchase request: the quantity asked
 * for, the quantity ordered, who changed it and when.
 */
public class PurchaseMaterialNumChangeNoteAlert extends com.galrovio.canboss.widget.OverLayer {
    private TextView mName;
    private TextView mOldNum;
    private TextView mNewNum;
    private TextView mUnit;
    private TextView mChangeInfo;

    public PurchaseMaterialNumChangeNoteAlert(Context context) {
        super(context);
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_num_change_note, parent, false);
        mName = view.findViewById(R.id.tv_purchase_dish_name);
        mOldNum = view.findViewById(R.id.tv_purchase_old_num);
        mNewNum = view.findViewById(R.id.tv_purchase_new_num);
        mUnit = view.findViewById(R.id.tv_purchase_unit_right);
        mChangeInfo = view.findViewById(R.id.tv_purchase_change_info);
        view.findViewById(R.id.btn_purchase_know).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Call this after getView; data and its getMaterialNum() are dereferenced, so neither may be
     * null.
     */
    public void setAlertData(PurchaseMaterialListBean.MaterialListBean data, String verifierName, String applyDate) {
        mName.setText(data.getMaterialName());
        mOldNum.setText(data.getPurchaseOldQuantity());
        // The ordered quantity is formatted by DoubleOperation.getDecimalsRemoveEndZero, while the
        // old quantity is shown as the bean gives it.
        mNewNum.setText(DoubleOperation.getDecimalsRemoveEndZero(data.getMaterialNum().doubleValue()));
        mUnit.setText(data.getPurchaseUnitName());
        // A null verifier or date becomes an empty string, so with both null the note reads "
        // 审核时修改 ()".
        mChangeInfo.setText(String.format("%s 审核时修改 (%s)", verifierName == null ? "" : verifierName,
                applyDate == null ? "" : applyDate));
    }
}
