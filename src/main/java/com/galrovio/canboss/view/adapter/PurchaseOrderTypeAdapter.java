/*
 * Lists purchase dish types as a selectable column in which at most one row, the one at
 * currentPosition, is drawn as selected. A tap passes the type's group id and position to the
 * Action2 callback. It then moves the selection and rebinds every row so the old row loses its
 * highlight. Each row also shows a badge with the size of its mSelectCount collection.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.EllipsizingTextView;

import java.util.List;

public class PurchaseOrderTypeAdapter extends RecyclerView.Adapter {
    List<PurchaseAddDishTypeLisBean> mData;
    private Context mContext;
    private Action2<Long, Integer> mAction2;
    /**
     * Selected row; it starts at 0, so the first row is highlighted before any tap.
     */
    private int currentPosition = 0;
    public PurchaseOrderTypeAdapter(Context Context,@NonNull Action2<Long, Integer> action2) {
        this.mContext = Context;
        this.mAction2 = action2;
    }

    public void setData(List<PurchaseAddDishTypeLisBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PurchaseAddDishTypeLisBean purchaseAddDishTypeLisBean = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTypeName.setText(purchaseAddDishTypeLisBean.getName());
        // The callback fires before the selection moves; notifyDataSetChanged then redraws all
        // rows so both the old and the new selected row update.
        myViewHolder.mMaterialTypeItem.setOnClickListener(v -> {
            if (mAction2 != null) {
                mAction2.call(purchaseAddDishTypeLisBean.getDishGroupId(), position);
            }
            currentPosition = position;
            notifyDataSetChanged();
        });
        // Both branches set every view, because recycled holders still carry the state of their
        // previous row.
        if (currentPosition == position) {
            myViewHolder.mSelectLine.setVisibility(View.VISIBLE);
            myViewHolder.mRightLine.setVisibility(View.GONE);
            myViewHolder.mBottomLine.setVisibility(View.GONE);
            myViewHolder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            myViewHolder.mSelectLine.setVisibility(View.GONE);
            myViewHolder.mRightLine.setVisibility(View.VISIBLE);
            myViewHolder.mBottomLine.setVisibility(View.VISIBLE);
            myViewHolder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#f1f2f8"));
        }
        // The badge is hidden at 0, shows the count from 1 to 99, and shows a fixed ellipsis above
        // 99; for example 5 shows "5" and 150 shows "...".
        int selectCount = purchaseAddDishTypeLisBean.mSelectCount.size();
        if (selectCount > 0) {
            myViewHolder.mTxtSelectCount.setVisibility(View.VISIBLE);
            if (selectCount > 99) {
                myViewHolder.mTxtSelectCount.setText("...");
            } else {
                myViewHolder.mTxtSelectCount.setText(String.valueOf(selectCount));
            }
        } else {
            // The text is cleared as well as hidden so a recycled holder keeps no stale count.
            myViewHolder.mTxtSelectCount.setVisibility(View.GONE);
            myViewHolder.mTxtSelectCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtSelectCount;
        EllipsizingTextView mTypeName;
        View mSelectLine;
        View mRightLine;
        View mBottomLine;
        FrameLayout mMaterialTypeItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialTypeItem = (FrameLayout) itemView.findViewById(R.id.lyt_purchase_item);
            mSelectLine = itemView.findViewById(R.id.view_purchase_yellow_line);
            mRightLine = itemView.findViewById(R.id.view_purchase_right_line);
            mTypeName = itemView.findViewById(R.id.tv_purchase_type_name);
            mBottomLine = itemView.findViewById(R.id.view_divider_bottom);
            mTxtSelectCount = itemView.findViewById(R.id.txt_select_count);
        }
    }
}
