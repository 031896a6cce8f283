/*
 * Adapter listing per-material profit and loss rows. setData swaps in a new list and refreshes it.
 * Each row shows name, quantity with unit, rate and amount, and passes "--" for an empty rate or
 * amount. Tapping a row hands its position to the callback given to the constructor, and a null
 * callback makes taps do nothing.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.text.DecimalFormat;
import java.util.List;

public class CostGainOrLossStatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    private List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> mData;
    private Action1<Integer> mCall;

    public CostGainOrLossStatementAdapter(Action1<Integer> call) {
        mCall = call;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreLossViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_loss_deteil, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreLossViewHolder storeLossHolder = (StoreLossViewHolder) holder;
        // Binding happens only when mData is non-null, since getItemCount returns 0 for a null
        // list.
        final CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean bean = mData.get(position);
        storeLossHolder.tvMaterialName.setText(StringUtils.isEmpty(bean.getMaterialName()));

        String profitLostQuantity = bean.getProfitLostQuantity();
        // An empty quantity becomes "" so that only the unit shows; for example "3.5" and "kg"
        // give "3.5kg".
        if (TextUtils.isEmpty(profitLostQuantity)) {
            profitLostQuantity = "";
        }
        storeLossHolder.tvCount.setText(String.valueOf(profitLostQuantity + bean.getMaterialUnit()));

        String profitLostRate = bean.getProfitLostRate();
        // An empty rate shows "--"; otherwise a percent sign is appended, so "12.5" becomes
        // "12.5%".
        if (TextUtils.isEmpty(profitLostRate)) {
            profitLostRate = "--";
        } else {
            profitLostRate = profitLostRate + "%";
        }
        storeLossHolder.tvLRate.setText(profitLostRate);

        String profitLostAmount = bean.getProfitLostAmount();
        if (TextUtils.isEmpty(profitLostAmount)) {
            storeLossHolder.tvAmount.setText("--");
        } else {
            // The amount string must parse as a double or this throws NumberFormatException; for
            // example "-1234.5" is shown as "-1,234.50".
            storeLossHolder.tvAmount.setText(mDecimalFormat.format(Double.parseDouble(profitLostAmount)));
        }

        // The position is captured at bind time, so the callback receives the index the row was
        // last bound with.
        storeLossHolder.itemView.setOnClickListener(v -> {
            if (mCall != null) {
                mCall.call(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the caller's list reference; null shows an empty list.
     */
    public void setData(List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }


    class StoreLossViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMaterialName, tvCount, tvLRate, tvAmount;

        public StoreLossViewHolder(View itemView) {
            super(itemView);
            tvMaterialName = (TextView) itemView.findViewById(R.id.tv_material_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_loss_count);
            tvLRate = (TextView) itemView.findViewById(R.id.tv_loss_rate);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_loss_amount);
        }
    }
}
