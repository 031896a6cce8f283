/*
 * Binds one row per store with its name, profit or loss amount and rate, from a list given through
 * setData. Tapping a store name passes its id and name to the Action2 given in the constructor.
 */
package com.galrovio.canboss.view.cost.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;

import java.text.DecimalFormat;
import java.util.List;

public class AllStoreProfitLossRateAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called, and getItemCount then reports 0.
     */
    private List<CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean> mData;
    private Context mContext;
    //用于控制点击数据请求
    private Action2<Long, String> mAction1;
    /**
     * Groups thousands and keeps two decimals: 1234.5 becomes "1,234.50", -0.5 becomes "-0.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");//保留两位小数的格式

    public AllStoreProfitLossRateAdapter(Context context, Action2<Long, String> action1) {
        mAction1 = action1;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfitLossRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_sotre_profit_loss_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfitLossRateViewHolder viewHolder = (ProfitLossRateViewHolder) holder;
        final CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean bean = mData.get(position);
        viewHolder.tvStoreName.setText(StringUtils.isEmpty(bean.getStoreName()));
        //设置点击请求数据
        viewHolder.tvStoreName.setOnClickListener(v -> {
            if (mAction1 != null) {
                mAction1.call(bean.getStoreId(), bean.getStoreName());
            }

        });
        String profitLostAmount = bean.getProfitLostAmount();
        String profitLostRate = bean.getProfitLostRate();
        // An empty amount shows "--"; any other value must parse as a double, or
        // Double.parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(profitLostAmount)) {
            viewHolder.tvAmount.setText("--");
        } else {
            String s_Amount = mDecimalFormat.format(Double.parseDouble(profitLostAmount)) + " 元";
            // The span covers only the last character, the unit "元", which is drawn grey at 11sp:
            // "1,234.50 元" is coloured from length-1 to length.
            viewHolder.tvAmount.setText(StringUtils.changeTextViewColorAndSize(s_Amount,
                    s_Amount.length() - 1,
                    s_Amount.length(),
                    mContext.getResources().getColor(R.color.a777777),
                    DensityUtils.sp2px(mContext, 11.0F)));
        }
        // The rate goes through the same parse, then DoubleOperation.getDecimalsRemoveEndZero,
        // then gets "%" appended; an empty rate shows "--".
        viewHolder.tvRate.setText(!TextUtils.isEmpty(profitLostRate) ? DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(profitLostRate)) + "%" : "--");
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ProfitLossRateViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvStoreName;
        private final TextView tvAmount;
        private final TextView tvRate;

        public ProfitLossRateViewHolder(View view) {
            super(view);
            tvStoreName = view.findViewById(R.id.tv_store_name);
            tvAmount = view.findViewById(R.id.tv_profit_loss_amount);
            tvRate = view.findViewById(R.id.tv_profit_loss_rate);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
