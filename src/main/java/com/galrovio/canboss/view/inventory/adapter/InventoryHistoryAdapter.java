/*
 * Lists inventory count history entries, each showing department, count date, a category label and
 * a status badge. Taps go to the callback given at construction as the row's adapter position.
 * setData replaces the list and redraws every row. The adapter is also the margin provider for the
 * horizontal divider decoration, insetting every divider except the last.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryDataBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryHistoryAdapter extends RecyclerView.Adapter<InventoryHistoryAdapter.InventoryHistoryViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider
{

    private List<InventoryHistoryDataBean> mData;
    private Action1<Integer> mCallBack;
    /**
     * Supplies the status strings and drawables and the dp-to-pixel conversion for the divider.
     */
    private Context mContext;

    public InventoryHistoryAdapter(Action1<Integer> callBack, Context context) {
        this.mCallBack = callBack;
        this.mContext = context;
    }

    @Override
    public InventoryHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InventoryHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_history, parent, false));
    }

    class InventoryHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtTime;
        private final TextView mTxtState;
        private final TextView mTxtType;
        private final TextView mTxtTName;

        InventoryHistoryViewHolder(View view) {
            super(view);
            mTxtTime = view.findViewById(R.id.txt_time);
            mTxtState = view.findViewById(R.id.txt_state);
            mTxtType = view.findViewById(R.id.txt_type);
            mTxtTName = view.findViewById(R.id.txt_name);
            // The position is read at tap time, not bind time, so it stays right after rows move.
            // It can be RecyclerView.NO_POSITION while updates are pending.
            view.setOnClickListener(view1 ->
                    mCallBack.call(getAdapterPosition())
            );
        }
    }

    @Override
    public void onBindViewHolder(InventoryHistoryViewHolder holder, int position) {
        InventoryHistoryDataBean bean = mData.get(position);
        int categoryId = bean.getCategoryId();
        holder.mTxtTName.setText(bean.getDepartmentName());
        holder.mTxtTime.setText(bean.getCountDate());
        String type = "";
        // Category ids 1, 2 and 3 each map to a fixed bracketed label, and any other id shows an
        // empty label.
        switch (categoryId) {
            case 1:
                type = "[原材料]";
                break;
            case 2:
                type = "[低值易耗]";
                break;
            case 3:
                type = "[固定资产]";
                break;

        }
        holder.mTxtType.setText(type);

        int statusId = bean.getStatusId();
        // Statuses 2 and 3 each set their own string and badge drawable. Any other status sets
        // neither, so a recycled holder keeps the text and badge of the row it showed before.
        switch (statusId) {
            case 2:
                holder.mTxtState.setText(mContext.getString(R.string.waiting_inventory));
                holder.mTxtState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_txt_allocation_type_a1b3c8));
                break;
            case 3:
                holder.mTxtState.setText(mContext.getString(R.string.ok_inventory));
                holder.mTxtState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_txt_allocation_type_yellow));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryHistoryDataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The final divider has no left inset, and the rest start 15dp in.
        if (position == mData.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // The right inset is always zero.
        return 0;
    }
}
