/*
 * Shows a store's income rows: store name, total income, date, gross margin and profit. setData
 * supplies the list, and onBindViewHolder formats each money field with the shared DecimalFormat
 * and each rate with DoubleOperation. Any empty string falls back to "--".
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitIncomeDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.text.DecimalFormat;
import java.util.List;

public class IncreaseIncomeAdapter extends RecyclerView.Adapter {
    private List<ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean> mData;
    /**
     * The pattern groups by thousands and keeps two decimals, so 1234.5 becomes "1,234.50".
     * Separators follow the default locale.
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncreaseIncomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_increase_income, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds IncreaseIncomeViewHolder.
        IncreaseIncomeViewHolder incomeViewHolder = (IncreaseIncomeViewHolder) holder;
        ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean bean = mData.get(position);
        // The store name is set as received, with no "--" fallback, unlike the other fields.
        incomeViewHolder.mTxtStoreName.setText(bean.getStoreName());
        String totalPrice = bean.getTotalPrice();
        // Non-empty totals must parse as doubles. For example, "1234.5" is shown as "1,234.50元".
        incomeViewHolder.mTxtTotalIncome.setText(TextUtils.isEmpty(totalPrice) ? "--" : mDecimalFormat.format(Double.parseDouble(totalPrice))+"元");
        String date = bean.getDate();
        incomeViewHolder.mTxtDate.setText(TextUtils.isEmpty(date) ? "--" : date);
        String margin = bean.getMargin();
        // The margin is parsed, passed through DoubleOperation.getDecimalsRemoveEndZero, and then
        // suffixed with "%".
        incomeViewHolder.mTxtGrossRate.setText(TextUtils.isEmpty(margin) ? "--" : String.valueOf(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(margin)))+"%");
        String profit = bean.getProfit();
        // Profit uses the same two-decimal grouped format and "元" suffix as the total income.
        incomeViewHolder.mTxtProfitIncome.setText(TextUtils.isEmpty(profit) ? "--" : mDecimalFormat.format(Double.parseDouble(profit))+"元");
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean> data) {
        // Stores the list by reference, and notifyDataSetChanged rebinds all rows.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the five text views once when the row is inflated.
     */
    class IncreaseIncomeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtStoreName;
        private final TextView mTxtTotalIncome;
        private final TextView mTxtDate;
        private final TextView mTxtGrossRate;
        private final TextView mTxtProfitIncome;


        public IncreaseIncomeViewHolder(View view) {
            super(view);
            mTxtStoreName = view.findViewById(R.id.txt_store_name);
            mTxtTotalIncome = view.findViewById(R.id.txt_income);
            mTxtDate = view.findViewById(R.id.txt_date);
            mTxtGrossRate = view.findViewById(R.id.txt_gross_rate);
            mTxtProfitIncome = view.findViewById(R.id.txt_profit_income);
        }
    }
}
