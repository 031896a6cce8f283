/*
 * Lists dishes, each with its gross margin (thousands grouping, two decimals) and its contribution
 * as a percentage. It uses the same row layout as ExpenseDetailsAdapter. setData swaps the list
 * without notifying, so the caller must trigger the redraw.
 */
package com.galrovio.canboss.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GrossMarginRateDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Activity mActivity;
  List<CostGrossMarginRateDetailBean> mCostGrossMarginRateDetailBean;
  /**
   * Same pattern as ExpenseDetailsAdapter: 1234.5 shows as "1,234.50" under the default locale's
   * symbols.
   */
  final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

  public GrossMarginRateDetailAdapter(Activity activity) {
    this.mActivity = activity;
  }

  /**
   * Inflating with a null parent drops the root's XML layout parameters, and the layout manager
   * supplies default ones instead. The annotation silences the lint warning about this.
   */
  @SuppressLint("InflateParams")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GmrDetailViewHolder(
        LayoutInflater.from(mActivity).inflate(R.layout.item_activity_gmr_detail, null));
  }

  /**
   * The contribution text is built by concatenation, which the SetTextI18n suppression covers.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      CostGrossMarginRateDetailBean costGrossMarginRateDetailBean = mCostGrossMarginRateDetailBean
          .get(position);
      GmrDetailViewHolder gmrDetailViewHolder = (GmrDetailViewHolder) holder;
      gmrDetailViewHolder.mTvGmr
          .setText(mDecimalFormat.format(costGrossMarginRateDetailBean.getGrossMargin()));
      gmrDetailViewHolder.mTvDishName.setText(costGrossMarginRateDetailBean.getDish());
      // The contribution passes through StringUtils.convert, and "%" is appended.
      gmrDetailViewHolder.mTvContributeRate.setText(
          StringUtils.convert(costGrossMarginRateDetailBean.getContribution()) + "%");
    }
  }

  @Override
  public int getItemCount() {
    return mCostGrossMarginRateDetailBean == null ? 0 : mCostGrossMarginRateDetailBean.size();
  }

  /**
   * Keeps the caller's list reference without notifying the adapter.
   */
  public void setData(List<CostGrossMarginRateDetailBean> costGrossMarginRateDetailBean) {
    mCostGrossMarginRateDetailBean = costGrossMarginRateDetailBean;
  }

  /**
   * Returns 1 whenever the list is set. The null case comes with zero rows, so it is never bound.
   */
  @Override
  public int getItemViewType(int position) {
    if (mCostGrossMarginRateDetailBean != null) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * Holds the margin, dish-name and contribution views of one row.
   */
  private class GmrDetailViewHolder extends RecyclerView.ViewHolder {

    TextView mTvGmr;
    TextView mTvDishName;
    TextView mTvContributeRate;

    public GmrDetailViewHolder(View itemView) {
      super(itemView);
      mTvGmr = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_gmr);
      mTvDishName = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_dishname);
      mTvContributeRate = (TextView) itemView
          .findViewById(R.id.tv_gmr_detail_item_contribute_rate);
    }
  }

}
