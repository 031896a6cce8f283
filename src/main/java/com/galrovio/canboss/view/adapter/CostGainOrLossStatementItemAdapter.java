/*
 * Adapter showing dish rows with the name, gross margin and contribution strings exactly as the
 * beans return them. The list is given to the constructor and has no setter, so the owner changes
 * that same list and notifies the adapter to show updates. Each row uses one layout and holder
 * type.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGainOrLossStatementItemBean;

import java.util.List;

public class CostGainOrLossStatementItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private ExpenseIndexItemAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<CostGainOrLossStatementItemBean> mCostGainOrLossStatementItemBean;

    public CostGainOrLossStatementItemAdapter(Context context, List<CostGainOrLossStatementItemBean> costGainOrLossItemBean) {
        this.mContext = context;
        // The reference is kept as given, so later changes by the caller show after the matching
        // notify call.
        this.mCostGainOrLossStatementItemBean = costGainOrLossItemBean;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CgolIDetailViewHolder(mInflater.inflate(R.layout.item_cost_boss_priofit_detail_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding happens only with a non-null list, because the count is 0 otherwise, so this
        // branch always runs.
        if (getItemViewType(position) == 1) {
            CgolIDetailViewHolder cgolIDetailViewHolder = (CgolIDetailViewHolder) holder;
            // Values are set without formatting, so any number formatting must already be in the
            // bean strings.
            cgolIDetailViewHolder.mTvProfitDetailName.setText(mCostGainOrLossStatementItemBean.get(position).getDish());
            cgolIDetailViewHolder.mTvProfitDetail.setText(mCostGainOrLossStatementItemBean.get(position).getGrossMargin());
            cgolIDetailViewHolder.mTvProfitRate.setText(mCostGainOrLossStatementItemBean.get(position).getContribution());
        }
    }

    @Override
    public int getItemCount() {
        return mCostGainOrLossStatementItemBean == null ? 0 : mCostGainOrLossStatementItemBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only tells a set list from a null one; every position shares type 1.
        if (mCostGainOrLossStatementItemBean != null) {
            return 1;
        } else {
            return 2;
        }
    }

    private class CgolIDetailViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProfitDetailName;
        TextView mTvProfitDetail;
        TextView mTvProfitRate;

        public CgolIDetailViewHolder(View itemView) {
            super(itemView);
            mTvProfitDetailName = (TextView) itemView.findViewById(R.id.tv_profit_detail_item_dish_name);
            mTvProfitDetail = (TextView) itemView.findViewById(R.id.tv_profit_detail_item_gmr);
            mTvProfitRate = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_contribute_rate);
        }
    }

}
