/*
 * Lists raw materials with their name, quantity and unit, using the same number formatting and
 * divider insets as the allocation success list. setData swaps in a new list and redraws all rows.
 * Because the adapter is also the divider decoration's margin provider, the insets are computed
 * from that same list.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryConfirmNotAdapter extends RecyclerView.Adapter<InventoryConfirmNotAdapter.InventoryConfirmNotViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {
    /**
     * Null until setData is called, and getItemCount reports zero rows meanwhile.
     */
    private List<InventoryRawBean.MaterialListBean> data;
    /**
     * Kept only for the dp-to-pixel conversion of the divider inset.
     */
    private Context mContext;

    public InventoryConfirmNotAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public InventoryConfirmNotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InventoryConfirmNotViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_confirm_ok, parent, false));
    }

    class InventoryConfirmNotViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;
        private final TextView mTxtCompany;
        private final TextView mTxtNumber;

        InventoryConfirmNotViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txt_inventory_confirm_not_name);
            mTxtCompany = view.findViewById(R.id.txt_inventory_confirm_not_company);
            mTxtNumber = view.findViewById(R.id.txt_inventory_confirm_not_number);
        }
    }

    @Override
    public void onBindViewHolder(InventoryConfirmNotViewHolder holder, int position) {
        InventoryRawBean.MaterialListBean bean = data.get(position);
        // This is a boxed Double. The comparison below unboxes it and checks it against its
        // truncated int value, so 7.0 shows "7" while 0.75 is passed to DoubleOperation for
        // formatting.
        Double number = bean.getQuantity();
        if (number == number.intValue()) {
            holder.mTxtNumber.setText(String.valueOf(number.intValue()));
        } else {
            holder.mTxtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(number));
        }
        holder.mTxtName.setText(bean.getMaterialName());
        holder.mTxtCompany.setText(bean.getUnitName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<InventoryRawBean.MaterialListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider runs edge to edge, and all others are inset 15dp from the left.
        if (position == data.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // No divider has a right inset.
        return 0;
    }
}
