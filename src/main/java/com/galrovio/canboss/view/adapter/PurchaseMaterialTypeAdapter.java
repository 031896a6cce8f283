/*
 * Shows a list of material categories in which exactly one row is marked as selected, starting
 * with the first row before any tap. Tapping a row first reports its position and type id to the
 * listener if one is set, then moves the selection to that row and rebinds every row. Each row
 * also shows a count badge whose value comes from the size of the bean's mSelectCount collection.
 * setData replaces the list wholesale, and a null list shows no rows.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.widget.EllipsizingTextView;

import java.util.List;

public class PurchaseMaterialTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row is highlighted
     * until the user taps another.
     */
    int currentPosition = 0;
    public OnItemClickListener mOnItemClickListener;
    private Context mContext;
    List<PurchaseTemporaryCategoryBean> mData;

    public PurchaseMaterialTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, not copied; a null list makes getItemCount return 0.
     */
    public void setData(List<PurchaseTemporaryCategoryBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final PurchaseTemporaryCategoryBean purchaseTemporaryCategoryBean = mData.get(i);
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.mTypeName.setText(purchaseTemporaryCategoryBean.getTypeName());
        final int position = i;
        // The listener sees the row's position and typeId before the highlight moves.
        // notifyDataSetChanged then rebinds all rows, so the old row loses the highlight and the
        // new one gains it.
        holder.mMaterialTypeItem.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, mData.get(position).getTypeId());
            }
            currentPosition = position;
            notifyDataSetChanged();
        });

        // The selected row shows the select line with a white background and hides the right and
        // bottom dividers; every other row does the opposite.
        if (currentPosition == i) {
            holder.mSelectLine.setVisibility(View.VISIBLE);
            holder.mRightLine.setVisibility(View.GONE);
            holder.mBottomLine.setVisibility(View.GONE);
            holder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.mSelectLine.setVisibility(View.GONE);
            holder.mRightLine.setVisibility(View.VISIBLE);
            holder.mBottomLine.setVisibility(View.VISIBLE);
            holder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#f1f2f8"));
        }


        // The badge shows how many entries mSelectCount holds, capped for display: 5 entries shows
        // "5", 150 shows "...", and 0 hides the badge and clears its text.
        int size = purchaseTemporaryCategoryBean.mSelectCount.size();
        if (size > 0) {
            holder.mTxtSelectCount.setVisibility(View.VISIBLE);
            if (size > 99) {
                holder.mTxtSelectCount.setText("...");
            } else {
                holder.mTxtSelectCount.setText(String.valueOf(size));
            }
        } else {
            holder.mTxtSelectCount.setVisibility(View.GONE);
            holder.mTxtSelectCount.setText("");
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mMaterialTypeItem;
        TextView mTxtSelectCount;
        View mSelectLine, mRightLine, mBottomLine;
        EllipsizingTextView mTypeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialTypeItem = (FrameLayout) itemView.findViewById(R.id.lyt_purchase_item);
            mSelectLine = itemView.findViewById(R.id.view_purchase_yellow_line);
            mRightLine = itemView.findViewById(R.id.view_purchase_right_line);
            mTypeName = (EllipsizingTextView) itemView.findViewById(R.id.tv_purchase_type_name);
            mBottomLine = itemView.findViewById(R.id.view_divider_bottom);
            mTxtSelectCount = (TextView) itemView.findViewById(R.id.txt_select_count);
        }
    }

    /**
     * Gets the tapped row's position and that category's type id as a long.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, long categoryId);
    }
}
