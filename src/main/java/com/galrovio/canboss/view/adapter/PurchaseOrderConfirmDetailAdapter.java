/*
 * Lists a confirmed purchase order as department header rows, each followed by its material rows.
 * A row counts as a header when its bean has a non-null department name, and the header shows only
 * that name. Any other row shows the material name, its quantity (an empty quantity becomes "0"
 * and is passed through DoubleOperation.removeEndZero) and the purchase unit name. setData
 * replaces the list, and a null list shows no rows.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.util.List;

public class PurchaseOrderConfirmDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener mOnItemClickListener;
    private Context mContext;
    List<PurchaseConfirmAllOrderBean.MaterialListBean> mData;

    public PurchaseOrderConfirmDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<PurchaseConfirmAllOrderBean.MaterialListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Any non-null department name, even an empty one, makes the row a header. mData must be
     * non-null here, which holds while the adapter has rows to lay out.
     */
    public boolean isBottom(int position) {
        return mData.get(position).getDepartmentName() != null;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are view type 2, and onCreateViewHolder inflates the header layout for them;
        // material rows are type 1.
        if (isBottom(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order_detail_view, viewGroup, false));
        } else {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order_detail_header, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 1) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            myViewHolder.mPurchaseDishName.setText(mData.get(i).getMaterialName());
            // A missing or empty quantity is shown as "0", so removeEndZero never receives an
            // empty string.
            String materialNum = TextUtils.isEmpty(mData.get(i).getMaterialNum()) ? "0" : mData.get(i).getMaterialNum();
            myViewHolder.mPurchaseDishCount.setText(DoubleOperation.removeEndZero(materialNum));
            myViewHolder.mPurchaseUnitName.setText(mData.get(i).getPurchaseUnitName());
        } else {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) viewHolder;
            // Header rows read only the department name; the material fields of such a bean are
            // not shown.
            bottomViewHolder.mPurchaseStallName.setText(mData.get(i).getDepartmentName());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mPurchaseDishName, mPurchaseDishCount, mPurchaseUnitName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPurchaseDishName = (TextView) itemView.findViewById(R.id.tv_purchase_dish_name);
            mPurchaseUnitName = (TextView) itemView.findViewById(R.id.tv_purchase_order_unit);
            mPurchaseDishCount = (TextView) itemView.findViewById(R.id.tv_purchase_dish_count);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView mPurchaseStallName;

        public BottomViewHolder(View itemView) {
            super(itemView);
            mPurchaseStallName = (TextView) itemView.findViewById(R.id.tv_purchase_order_detail_stall_name);
        }
    }

    /**
     * Gets the position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
