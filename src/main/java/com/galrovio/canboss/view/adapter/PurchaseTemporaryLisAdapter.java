/*
 * Shows purchase material rows in a RecyclerView, followed by one footer row, or shows a single
 * centred add placeholder when there is no data. getItemViewType and getItemCount agree on the
 * layout. Type 1 is the placeholder and only appears when the list is null or empty. Type 2 is the
 * footer at position mData.size(). Type 3 is a material row. onCreateViewHolder inflates the
 * matching layout and onBindViewHolder casts the holder to suit. Every click goes to the single
 * OnItemClickListener: edit and delete pass the row's current adapter position, and both the
 * placeholder and the footer ask for the select-type dialog.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseTemporaryLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference. The adapter reads it but never adds or removes
     * entries, so any change to the rows has to be made in this list by someone else.
     */
    List<PurchaseMaterialDetailBean> mData;
    private Context mContext;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Formats totals with grouping and two decimals, e.g. 1234.5 becomes "1,234.50" in a locale
     * that groups with commas.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PurchaseTemporaryLisAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PurchaseMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, to make room for the footer. For example, 3
        // materials give 4 rows: positions 0–2 are materials and 3 is the footer. Null or empty
        // data gives 1 row, the placeholder.
        if (mData == null || mData.size() == 0) {
            return 1;
        }
        return mData.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types 1 and 2 map to the placeholder and footer layouts. Any other value, in
        // practice 3, gets the material row layout.
        if (viewType == 1) {
            return new CenterAddMaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_center_add_material, parent, false));
        } else if (viewType == 2) {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_lis_bottom_view, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 3) {
            // Material rows come before the footer, so the adapter position is also the index into
            // mData.
            final PurchaseMaterialDetailBean bean = mData.get(position);
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.mModifyDishName.setText(bean.getMaterialName());
            viewHolder.mModifyDishCount.setText(bean.getCount());
            String totalAmount = bean.getTotalAmount();
            // An empty total shows "0.00". Any other value is parsed as a double and grouped, e.g.
            // "1234.5" shows "1,234.50". A non-numeric string throws NumberFormatException.
            viewHolder.mModifyDishAmount.setText(TextUtils.isEmpty(totalAmount) ? "0.00" : mDecimalFormat.format(Double.parseDouble(totalAmount)));
            viewHolder.mModifyDishUnit.setText(mData.get(position).getUnitName());
            viewHolder.mBtnDelete.setOnClickListener(view -> {
                // The position is read when the button is clicked, not when the row was bound,
                // because earlier removals shift rows. NO_POSITION means the row is already
                // leaving the layout, so the click is ignored.
                int layoutPosition = holder.getAdapterPosition();
                if (layoutPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The removal animation is requested before the listener is told. This adapter
                // does not change mData itself, so the count read afterwards depends on the list
                // having shrunk by then.
                notifyItemRemoved(layoutPosition);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteMaterial(layoutPosition);
                }
            });
            viewHolder.mHistoryEdit.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(adapterPosition);
                }
            });
        } else if (viewType == 2) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            viewHolder.lytAddDish.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onShowSelectTypeDialog();
                }
            });
        } else {
            CenterAddMaterialViewHolder viewHolder = (CenterAddMaterialViewHolder) holder;
            viewHolder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onShowSelectTypeDialog();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must return the same shape as getItemCount. The size check comes first, so an empty list
        // never reaches the footer branch.
        if (mData == null || mData.size() == 0) {
            return 1;
        } else if (position == mData.size()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The placeholder needs no child views; its whole itemView is the click target.
     */
    private class CenterAddMaterialViewHolder extends RecyclerView.ViewHolder {
        CenterAddMaterialViewHolder(View view) {
            super(view);
        }
    }

    private class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView lytAddDish;

        private BottomViewHolder(View itemView) {
            super(itemView);
            lytAddDish = itemView.findViewById(R.id.tv_add_dish);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mHistoryEdit;
        TextView mModifyDishName, mModifyDishCount, mModifyDishUnit, mModifyDishAmount;
        Button mBtnDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mBtnDelete = itemView.findViewById(R.id.btn_delete_item);
            mHistoryEdit = itemView.findViewById(R.id.lyt_purchase_history_edit);
            mModifyDishName = itemView.findViewById(R.id.tv_purchase_modify_name);
            mModifyDishCount = itemView.findViewById(R.id.tv_purchase_modify_count);
            mModifyDishUnit = itemView.findViewById(R.id.tv_purchase_modify_unit);
            mModifyDishAmount = itemView.findViewById(R.id.tv_purchase_modify_amount);
        }
    }


    /**
     * Positions given to onItemClick and onDeleteMaterial are adapter positions, which equal
     * indices into the data list because material rows come first.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onDeleteMaterial(int pos);

        void onShowSelectTypeDialog();
    }

}
