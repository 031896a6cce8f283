/*
 * Lists past allocation orders, one row each, showing two store and department pairs, a date and a
 * coloured state badge. Tapping a row sends its adapter position to the constructor callback. Taps
 * are throttled to one per 500 ms, and the caller looks up the order itself. setData swaps the
 * list and redraws, and the class also supplies divider insets to the divider decoration.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InventoryAllocationHistoryAdapter extends RecyclerView.Adapter<InventoryAllocationHistoryAdapter.AllocationHistoryViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private Action1<Integer> mCallBack;
    /**
     * Null until setData is called, and getItemCount treats null as an empty list.
     */
    private List<InventoryAllocationOrderDetailBean> mData;
    private Context mContext;

    public InventoryAllocationHistoryAdapter(Action1<Integer> callBack, Context context) {
        this.mCallBack = callBack;
        this.mContext = context;
    }

    @Override
    public AllocationHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_allocation_historyf, parent, false));
    }

    @Override
    public void onBindViewHolder(AllocationHistoryViewHolder holder, int position) {
        InventoryAllocationOrderDetailBean data = mData.get(position);
        // The first line pairs getStoreName with getInDeptName, and the second pairs
        // getToStoreName with getOutDeptName. Each pair is joined by a single space.
        holder.mTxtIn.setText(data.getStoreName() + " " + data.getInDeptName());
        holder.mTxtOut.setText(data.getToStoreName() + " " + data.getOutDeptName());
        holder.mTxtTime.setText(data.getCountDate());
        // States 1 to 5 each pick a label and a badge background. Any other value leaves
        // mTxtType's text and background as they were before this bind.
        int state = data.getState();
        switch (state) {
            case 1:
                // Cases 1, 3 and 5 resolve the string through Resources first, while cases 2 and 4
                // pass the resource id to setText. Both routes show the resource's text.
                holder.mTxtType.setText(mContext.getResources().getString(R.string.received_returning));
                holder.mTxtType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_d4b5911_corners_5dp));
                break;
            case 2:
                holder.mTxtType.setText(R.string.base_refuse);
                holder.mTxtType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_a4c9c4_corners_5dp));
                break;
            case 3:
                holder.mTxtType.setText(mContext.getResources().getString(R.string.purchase_refuse));
                holder.mTxtType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_a1b3c8_corners_5dp));
                break;
            case 4:
                holder.mTxtType.setText(R.string.allocation_returning);
                holder.mTxtType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_b0a4c9_corners_5dp));
                break;
            case 5:
                holder.mTxtType.setText(mContext.getResources().getString(R.string.received_returned));
                holder.mTxtType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_solid_c8a1a1_corners_5dp));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryAllocationOrderDetailBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider is flush, and all others are inset 15dp, converted to pixels for
        // this context.
        return position == mData.size() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class AllocationHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtTime;
        private final TextView mTxtType;
        private final TextView mTxtIn;
        private final TextView mTxtOut;

        AllocationHistoryViewHolder(View itemView) {
            super(itemView);
            mTxtTime = (TextView) itemView.findViewById(R.id.txt_time);
            mTxtType = (TextView) itemView.findViewById(R.id.txt_state);
            mTxtIn = (TextView) itemView.findViewById(R.id.txt_allocation_history_in);
            mTxtOut = (TextView) itemView.findViewById(R.id.txt_allocation_history_out);
            // The first tap in each 500 ms window is passed on and later taps are dropped. The
            // callback receives only the position, and mCallBack is checked for null because the
            // constructor accepts any value.
            RxView.clicks(itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (mCallBack != null) {
                    mCallBack.call(getAdapterPosition());
                }
            });
        }
    }
}
