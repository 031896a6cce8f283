/*
 * Drives a category list in which one row at a time is selected. The selected row gets one
 * background and its left marker line, and the others get a different background and the right
 * line. Tapping a row stores its position in mSelectIndex, passes that position to the callback
 * and redraws every row. The divider margins read the same index, so the dividers next to the
 * selection reach the right edge. Each row also shows a badge with the size of the bean's
 * selectCount collection.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import rx.functions.Action1;

public class InventoryAllocationMaterialTypeAdapter extends RecyclerView.Adapter<InventoryAllocationMaterialTypeAdapter.AllocationMaterialTypeViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private List<InventoryAllocationMaterialTypeBean> mData;
    /**
     * Index of the highlighted row. It starts at the first row, and setData does not reset it, so
     * if a new list is shorter than this index, no row is highlighted.
     */
    private int mSelectIndex = 0;
    private Action1<Integer> mCallBack;
    private Context mContext;

    public InventoryAllocationMaterialTypeAdapter(Action1<Integer> callBack, Context context) {
        this.mContext = context;
        this.mCallBack = callBack;

    }

    @Override
    public AllocationMaterialTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationMaterialTypeViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_inventory_material_type, parent, false));
    }

    @Override
    public void onBindViewHolder(AllocationMaterialTypeViewHolder holder, int position) {
        // Both branches set the background and both lines, because a recycled holder still shows
        // the previous row's look.
        if (position == mSelectIndex) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            holder.mLeftLine.setVisibility(View.VISIBLE);
            holder.mRightLine.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.f1f2f8));
            holder.mLeftLine.setVisibility(View.GONE);
            holder.mRightLine.setVisibility(View.VISIBLE);
        }
        InventoryAllocationMaterialTypeBean itemData = mData.get(position);
        holder.mTxtName.setText(itemData.getName());
        // The size of the selectCount collection is the badge value. A count of 7 shows "7", and
        // 120 shows "..." because anything above 99 is abbreviated. A count of 0 hides the badge
        // and blanks its text.
        int selectCount = itemData.selectCount.size();
        if (selectCount > 0) {
            holder.mTxtTypeCount.setVisibility(View.VISIBLE);
            if (selectCount > 99) {
                holder.mTxtTypeCount.setText("...");
            } else {
                holder.mTxtTypeCount.setText(String.valueOf(selectCount));
            }
        } else {
            holder.mTxtTypeCount.setVisibility(View.GONE);
            holder.mTxtTypeCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryAllocationMaterialTypeBean> list) {
        mData = list;
        notifyDataSetChanged();
    }


    class AllocationMaterialTypeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;
        private final View mRightLine;
        private final View mLeftLine;
        private final TextView mTxtTypeCount;

        AllocationMaterialTypeViewHolder(View itemView) {
            super(itemView);

            mLeftLine = itemView.findViewById(R.id.view_line_material_type_left);
            mRightLine = itemView.findViewById(R.id.view_line_material_type_right);
            mTxtName = itemView.findViewById(R.id.txt_material_type_name);
            mTxtTypeCount = itemView.findViewById(R.id.txt_type_select_count);
            //条目点击监听事件
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION when the holder is not tied to a row, for
                // example during a pending data change, so such taps are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectIndex = position;
                if (mCallBack != null) {
                    mCallBack.call(mSelectIndex);
                }
                // A full refresh is used because both the previously selected row and the new one
                // must be redrawn, and the divider margins depend on the selection too.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // The dividers of the selected row and of the row just above it have no right inset. With
        // the selection at 2, positions 1 and 2 return 0 and every other position returns 15dp.
        if (position == mSelectIndex || position == mSelectIndex - 1) {
            return 0;
        } else {
            return DensityUtils.dp2px(mContext, 15f);
        }
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }
}
