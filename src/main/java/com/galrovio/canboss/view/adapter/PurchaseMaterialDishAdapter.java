/*
 * Lists the materials of a temporary purchase order as editable quantity rows, always followed by
 * one bottom row whose area lets the user add another material. Each quantity edit is forwarded to
 * OnItemClickListener.onItemClick with the row position, the raw text and the material id. A tap
 * on the bottom row's add area calls onAddMaterial.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.util.List;

/**
 * 申购临时单  申购菜品物料信息适配器
 */

public class PurchaseMaterialDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public OnItemClickListener mOnItemClickListener;

    /**
     * Holds the text from the most recent quantity edit in any row, set just before it is passed
     * to the listener.
     */
    String mChangeTex = "";

    List<PurchaseMaterialDetailBean> mData;

    public PurchaseMaterialDishAdapter(Context context) {
        mContext = context;
    }

    /**
     * onItemClick carries the row position, the new quantity text and the material id;
     * onAddMaterial carries nothing.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String purchaseNum, long materialId);

        void onAddMaterial();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<PurchaseMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The bottom row is always counted: with three materials the count is 4 and position 3 is
        // the bottom row, while a null or empty list gives only that row.
        return mData == null || mData.size() == 0 ? 1 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isBottom(position)) {
            return 2;
        }
        return 1;
    }

    /**
     * True for the position just past the last material, and for every position when the list is
     * null or empty, where the only position is 0.
     */
    public boolean isBottom(int position) {
        return mData == null || position == mData.size() || mData.size() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
        } else {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purcahse_temp_bottom_view, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bottom row only needs its add-material click handler; material rows are bound in the
        // separate check below.
        if (getItemViewType(position) == 2) {
            ((BottomViewHolder) holder).lytAddDish.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onAddMaterial();
            });
        }
        if (getItemViewType(position) == 1) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            final PurchaseMaterialDetailBean bean = mData.get(position);
            myViewHolder.mMaterialName.setText(bean.getMaterialName());
            myViewHolder.mMaterialUnit.setMaxLines(2);
            myViewHolder.mMaterialUnit.setText(bean.getUnitName());
            // An empty count is read as 0. The parsed value only decides whether to show "0", so
            // any count within 0.000001 of zero, such as "0.00", displays as "0", while other
            // counts keep their original text, such as "2.50".
            double v = Double.parseDouble(TextUtils.isEmpty(bean.getCount()) ? "0" : mData.get(position).getCount());
            if (v > -0.000001 && v < 0.000001) {
                myViewHolder.mAddMaterialInputView.setText("0");
            } else {
                myViewHolder.mAddMaterialInputView.setText(bean.getCount());
            }
            // Each change reports the whole current text of the input, not a difference, together
            // with this row's material id.
            myViewHolder.mAddMaterialInputView.setOnTextChangeListener(s -> {
                mChangeTex = s;
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position, mChangeTex, bean.getMaterialId());
            });
        }
    }

    /**
     * Holder for a material row; its unit label is capped at two lines on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        PurchaseAddAndSubtractView mAddMaterialInputView;
        EllipsizingTextView mMaterialUnit;
        RelativeLayout mPurchaseAddMaterialLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = (EllipsizingTextView) itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = (PurchaseAddAndSubtractView) itemView.findViewById(R.id.purchase_add_material_input);
            mPurchaseAddMaterialLyt = (RelativeLayout) itemView.findViewById(R.id.lyt_purchase_add_material);
        }
    }


    /**
     * Holder for the bottom row, whose add-material area is a LinearLayout.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lytAddDish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            lytAddDish = (LinearLayout) itemView.findViewById(R.id.lyt_purchase_temp_add_material);
        }
    }
}
