/*
 * Binds one row per material with its name, loss quantity with unit, loss rate and loss amount.
 * setData provides the list, and getItemCount reports zero until then. onBindViewHolder shows "--"
 * for any empty quantity, rate or amount string.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 3级盈亏分析  昨日
 */
public class Lv3YesterdayMaterialLossAdapter extends RecyclerView.Adapter {

    /**
     * Formats amounts with thousands grouping and two decimals, so 1500 becomes "1,500.00".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    /**
     * Row data, null until setData is called.
     */
    private List<ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean> mData;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YesterdayLossViewHolder holder=new YesterdayLossViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_lv3_yestday_material_loss,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates YesterdayLossViewHolder.
        YesterdayLossViewHolder lossViewHolder= (YesterdayLossViewHolder) holder;
        ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean bean=mData.get(position);
        // The displayed name is the result StringUtils.isEmpty returns for the material name.
        lossViewHolder.mTvMaterialName.setText(StringUtils.isEmpty(bean.getMaterialName()));
        String profitLostQuantity = bean.getProfitLostQuantity();

        // An empty quantity hides the unit too. Otherwise the unit is appended with no space, so
        // "2.5" and "kg" show "2.5kg".
        if(TextUtils.isEmpty(profitLostQuantity)){
            lossViewHolder.mTvLossCount.setText("--");
        }else {
            lossViewHolder.mTvLossCount.setText(String.valueOf(profitLostQuantity + bean.getMaterialUnit()));
        }

        String profitLostRate = bean.getProfitLostRate();
        // The rate string is shown as received plus "%", with no parsing or rounding.
        if(TextUtils.isEmpty(profitLostRate)){
            lossViewHolder.mTvLossRate.setText("--");
        }else {
            lossViewHolder.mTvLossRate.setText(String.valueOf(profitLostRate + "%"));
        }

        String profitLostAmount = bean.getProfitLostAmount();
        // A non-empty amount must parse as a double and is formatted without a currency suffix, so
        // "-320.4" shows "-320.40".
        if(TextUtils.isEmpty(profitLostAmount)){
            lossViewHolder.mTvLossAmount.setText("--");
        }else {
            lossViewHolder.mTvLossAmount.setText(mDecimalFormat.format(Double.parseDouble(profitLostAmount)));
        }
    }


    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    public void setData(List<ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean> storeProfitLostDetailListResponseList) {
        // Keeps the given list reference, and notifyDataSetChanged redraws every row.
        this.mData=storeProfitLostDetailListResponseList;
        notifyDataSetChanged();
    }

    /**
     * Holds the four text views found once for each row.
     */
    class YesterdayLossViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMaterialName;
        private final TextView mTvLossCount;
        private final TextView mTvLossRate;
        private final TextView mTvLossAmount;

        public YesterdayLossViewHolder(View view) {
            super(view);
            mTvMaterialName = (TextView) view.findViewById(R.id.tv_material_name);
            mTvLossCount = (TextView) view.findViewById(R.id.tv_loss_count);
            mTvLossRate = (TextView) view.findViewById(R.id.tv_loss_rate);
            mTvLossAmount = (TextView) view.findViewById(R.id.tv_loss_amount);
        }


    }
}
