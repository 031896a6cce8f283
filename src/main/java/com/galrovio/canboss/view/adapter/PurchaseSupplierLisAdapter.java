/*
 * Shows the suppliers of one material as tappable names and keeps one of them selected in
 * mSelectPosition, which the owner reads through getSelectPosition. setData starts the selection
 * at the first supplier whose isSelected flag is set. Tapping a different name moves the selection
 * and redraws so the highlight color follows it. Tapping the name that is already selected does
 * nothing.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;

import java.util.List;

public class PurchaseSupplierLisAdapter extends RecyclerView.Adapter<PurchaseSupplierLisAdapter.MyViewHolder> {

    private Context mContext;

    private boolean isFirstEntry = true;

    /**
     * Defaults to 0, so on a new adapter whose data has no flagged supplier the first row counts
     * as selected.
     */
    private int mSelectPosition;

    public PurchaseSupplierLisAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> mSupplierData;

    /**
     * data must be non-null because the loop reads its size. If no supplier is flagged,
     * mSelectPosition keeps its previous value.
     */
    public void setData(List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> data) {
        mSupplierData = data;

        // Preselect the first supplier flagged as selected
        for (int i = 0; i < mSupplierData.size(); i++) {
            if (mSupplierData.get(i).getIsSelected()) {
                mSelectPosition = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public int getSelectPosition(){
        return mSelectPosition;
    }

    @Override
    public int getItemCount() {
        return mSupplierData == null ? 0 : mSupplierData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_supplier_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PurchaseMaterialListBean.MaterialListBean.SupplierListBean bean = mSupplierData.get(position);
        holder.mSupplierName.setText(bean.getSupplierName());
        // The color is set in both branches because recycled holders keep the color from their
        // previous row.
        if (mSelectPosition == position) {
            holder.mSupplierName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        } else {
            holder.mSupplierName.setTextColor(mContext.getResources().getColor(R.color.a777777));
        }
        holder.mSupplierName.setOnClickListener(v -> {
            // Returning early skips a full redraw when the selection would not change.
            if (position == mSelectPosition) {
                return;
            }
            mSelectPosition = position;
            notifyDataSetChanged();
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mSupplierName;

        public MyViewHolder(View view) {
            super(view);
            mSupplierName = (TextView) view.findViewById(R.id.tv_purchase_lis_supplier_name);

        }
    }
}
