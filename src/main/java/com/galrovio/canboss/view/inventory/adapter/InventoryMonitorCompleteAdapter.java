/*
 * Shows a read-only list of materials with name, unit, a recorded quantity and a profit/loss
 * quantity per row. setData replaces the list and redraws it. Binding prints whole numbers without
 * decimals and colours a negative profit/loss differently from zero or positive. As a divider
 * margin provider it insets every divider except the last row's.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryMonitorCompleteAdapter extends RecyclerView.Adapter<InventoryMonitorCompleteAdapter.InventoryMonitorCompleteViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {
    private Context mContext;
    /**
     * Null until setData is called, in which case getItemCount reports 0 rows.
     */
    private List<InventoryMonitorNoDetailBean.MaterialListBean> data;

    public InventoryMonitorCompleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public InventoryMonitorCompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_monitor_complete, parent, false);
        return new InventoryMonitorCompleteViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(InventoryMonitorCompleteViewHolder holder, int position) {
        InventoryMonitorNoDetailBean.MaterialListBean dataBean = data.get(position);
        holder.mTxtName.setText(dataBean.getMaterialName());
        holder.mTxtCompany.setText(dataBean.getUnitName());


        double quantity = dataBean.getQuantity();
        // The int cast truncates toward zero, so the two compare equal only for whole numbers in
        // int range, e.g. 4.0 prints "4". A value such as 4.25, or one beyond int range, goes
        // through getDecimalsRemoveEndZero.
        int orderQuantity = (int) quantity;
        if (quantity == orderQuantity) {
            holder.mTxtNumber.setText(String.valueOf(orderQuantity));
        } else {
            holder.mTxtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(quantity));
        }

        double profitlostQuantity = dataBean.getProfitlostQuantity();
        // Zero and positive values use the a000000 colour and negative ones use d4342f; both
        // colours are set on every bind so recycled rows never keep the old colour.
        if (profitlostQuantity >= 0) {
            holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.a000000));
        } else {
            holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        }
        int profitlostQuantityInt = (int) profitlostQuantity;
        // Same whole-number test as the quantity, e.g. -2.0 prints "-2" in the negative colour.
        if (profitlostQuantity == profitlostQuantityInt) {
            holder.mTxtLoss.setText(String.valueOf(profitlostQuantityInt));
        } else {
            holder.mTxtLoss.setText(DoubleOperation.getDecimalsRemoveEndZero(profitlostQuantity));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<InventoryMonitorNoDetailBean.MaterialListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Only the last row's divider spans the full width; every other divider is inset 15dp on
        // the left.
        if (position == data.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class InventoryMonitorCompleteViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;
        private final TextView mTxtCompany;
        private final TextView mTxtNumber;
        private final TextView mTxtLoss;

        InventoryMonitorCompleteViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_inventory_monitor_complete_item_name);
            mTxtCompany = itemView.findViewById(R.id.txt_inventory_monitor_complete_item_company);
            mTxtNumber = itemView.findViewById(R.id.txt_inventory_monitor_complete_item_number);
            mTxtLoss = itemView.findViewById(R.id.txt_inventory_monitor_complete_item_loss);

        }
    }
}
