/*
 * Lists dishes flagged with abnormal gross profit rates, with rank, name, rate or missing-data
 * reason, quantity sold and an optional ignore action. The host passes a Context for resources and
 * dialogs, and a callback that receives a dish id. Tapping the ignore label opens a confirmation
 * alert whose confirm action forwards the row's dish id to that callback. Rows are supplied
 * through setData.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.smartmanage.widget.ProfitIgnoreDishExceptionAlert;

import java.util.List;

public class ProfitDishGrossRateExceptionAdapter extends RecyclerView.Adapter {
    private List<ProfitStoreDateGrossRateExceptionBean.ExDishesBean> mData;
    /**
     * Receives the dish id when the user confirms ignoring a dish. It may be null, in which case
     * confirming does nothing further.
     */
    private Action1<Long> mCall;
    /**
     * Used to resolve colours and to build the ignore alert, so it must be a Context that can show
     * a dialog.
     */
    private Context mContext;

    public ProfitDishGrossRateExceptionAdapter(Context mContext, Action1<Long> call) {
        this.mContext = mContext;
        this.mCall = call;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfitDishGrossRateExceptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_dish_gross_rate_rate_cexception, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener and the alert callback can capture this row's bean.
        final ProfitStoreDateGrossRateExceptionBean.ExDishesBean bean = mData.get(position);
        ProfitDishGrossRateExceptionViewHolder viewHolder = (ProfitDishGrossRateExceptionViewHolder) holder;
        // The badge background depends only on position: three distinct shapes for the first three
        // rows and a shared one after them.
        if (position == 0) {
            viewHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
        } else if (position == 1) {
            viewHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
        } else if (position == 2) {
            viewHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
        } else {
            viewHolder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
        }
        viewHolder.mTxtRank.setText(String.valueOf(position + 1));
        final String dishName = bean.getDishName();
        viewHolder.mTxtDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
        String grossProfitRate = bean.getGrossProfitRate();
        // With no rate, the text turns the d4342f colour and names the missing data instead of a
        // number.
        if (TextUtils.isEmpty(grossProfitRate)) {
            viewHolder.mTxtGrossRate.setTextColor(mContext.getResources().getColor(R.color.d4342f));
            // A missing cost card is checked first. A dish with neither a cost card nor a price
            // shows "无成本卡", and "无售价" only appears when the cost card exists.
            if (!bean.isHasCostCard()) {
                viewHolder.mTxtGrossRate.setText("无成本卡");

            } else if (!bean.isHasPrice()) {
                viewHolder.mTxtGrossRate.setText("无售价");
            }
        } else {
            // With a rate, the text turns the a777777 colour. The string must parse as a double
            // and goes through DoubleOperation.getDecimalsRemoveEndZero before "%" is added.
            viewHolder.mTxtGrossRate.setTextColor(mContext.getResources().getColor(R.color.a777777));
            viewHolder.mTxtGrossRate.setText(String.valueOf(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(grossProfitRate)) + "%"));

        }

        // Quantity and unit are joined with no separator, so 3 and a unit of "份" show "3份".
        viewHolder.mTxtTodaySale.setText(String.format("%s%s", bean.getQuantity(), bean.getUnitName()));

        // The listener is set again on each bind, so a reused row always acts on its current bean.
        if (bean.isShowIgnore()) {
            viewHolder.mTxtIgnore.setVisibility(View.VISIBLE);
            viewHolder.mTxtIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty dish name is replaced with "" before it is passed to the alert.
                    ProfitIgnoreDishExceptionAlert alert = new ProfitIgnoreDishExceptionAlert(mContext, TextUtils.isEmpty(dishName) ? "" : dishName, new Action0() {
                        @Override
                        public void call() {
                            if (mCall != null) {
                                mCall.call(bean.getDishId());
                            }
                        }
                    });
                    alert.show();
                }
            });
        } else {
            // INVISIBLE keeps the label's layout space, so rows with and without the action stay
            // aligned.
            viewHolder.mTxtIgnore.setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public void setData(List<ProfitStoreDateGrossRateExceptionBean.ExDishesBean> data) {
        // Stores the list reference, and notifyDataSetChanged rebinds all rows.
        this.mData = data;
        notifyDataSetChanged();
    }

    class ProfitDishGrossRateExceptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtRank, mTxtDishName, mTxtGrossRate, mTxtTodaySale;
        private final TextView mTxtIgnore;

        public ProfitDishGrossRateExceptionViewHolder(View view) {
            super(view);
            mTxtRank = view.findViewById(R.id.txt_dish_rank);
            mTxtDishName = view.findViewById(R.id.txt_dish_name);
            mTxtGrossRate = view.findViewById(R.id.txt_gross_rate);
            mTxtTodaySale = view.findViewById(R.id.txt_today_sale);
            mTxtIgnore = view.findViewById(R.id.txt_ignore);
        }
    }
}
