/*
 * Shows only the apply-detail entries whose current material number differs from their old
 * purchase quantity, one row per entry. Each row shows the old value, the unit, and the new value.
 * setData filters the entries and stores the unit name that every row then uses, and
 * onBindViewHolder reads the filtered list by position.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderDataChangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String unitName;
    /**
     * Rows backing the list. Only setData adds to it, so getItemCount and onBindViewHolder see
     * just the entries that passed its filter.
     */
    List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> detailData = new ArrayList<>();

    public PurchaseOrderDataChangeDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The unit name is shared by all rows, so it is passed in together with the entries.
     */
    public void setData(List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> applyPurchaseDetailListBean,String unitName) {
        this.unitName = unitName;
        for (PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean detailListBean : applyPurchaseDetailListBean) {
            // The two values are compared as strings with equals, so "2" and "2.0" count as
            // different and such an entry is kept.
            if (!detailListBean.getMaterialNum().equals(detailListBean.getPurchaseOldQuantity())){
                detailData.add(detailListBean);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_data_change_alert_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // The department name goes into the first text view, so each row is labelled by its
            // department.
            myViewHolder.mMaterialName.setText(detailData.get(i).getDepartmentName());
            myViewHolder.mOldNum.setText(detailData.get(i).getPurchaseOldQuantity());
            // The first unit label holds the unit plus a fixed suffix, so a row reads: old number,
            // unit with suffix, new number, unit.
            myViewHolder.mUnit1.setText(unitName + "改成");
            myViewHolder.mNewNum.setText(detailData.get(i).getMaterialNum());
            myViewHolder.mUnit2.setText(unitName);

    }

    @Override
    public int getItemCount() {
        return detailData == null ? 0 : detailData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mOldNum;
        TextView mUnit1;
        TextView mNewNum;
        TextView mUnit2;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_dish_name);
            mOldNum = itemView.findViewById(R.id.tv_purchase_old_num);
            mUnit1 = itemView.findViewById(R.id.tv_purchase_change_info);
            mUnit2 = itemView.findViewById(R.id.tv_purchase_unit_right);
            mNewNum = itemView.findViewById(R.id.tv_purchase_new_num);
        }
    }

}
