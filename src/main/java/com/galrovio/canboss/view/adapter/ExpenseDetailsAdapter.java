/*
 * Lists expense entries. Each row shows its type, its cost amount with thousands grouping and two
 * decimals, and its turnover rate as a percentage. Data arrives through setData, which does not
 * notify the RecyclerView. All rows share one layout and one holder type.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ExpenseDetailDataBean;
import com.galrovio.canboss.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  List<ExpenseDetailDataBean> mExpenseDetailDataBean;
  /**
   * The pattern groups digits in threes and always shows two decimals. Under the default locale's
   * symbols, 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
   */
  final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
  Context mContext;

  public ExpenseDetailsAdapter(Context context) {
    this.mContext = context;
  }

  public void setData(
      List<ExpenseDetailDataBean> expenseDetailDataBeen) {
    // Stores the reference only; the caller must notify the adapter for the rows to redraw.
    this.mExpenseDetailDataBean = expenseDetailDataBeen;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ExpenseDetailHolder(
        LayoutInflater.from(mContext)
            .inflate(R.layout.item_activity_gmr_detail, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The type is 1 whenever the list is set, and rows exist only then, so this branch runs for
    // every bound row.
    if (getItemViewType(position) == 1) {
      ExpenseDetailDataBean expenseDetailDataBean = mExpenseDetailDataBean.get(position);
      ExpenseDetailHolder gmrDetailViewHolder = (ExpenseDetailHolder) holder;
      // getType must be non-null; trim strips leading and trailing whitespace before display.
      gmrDetailViewHolder.mTxtDetailType.setText(expenseDetailDataBean.getType().trim());
      gmrDetailViewHolder.mTxtDetailMoney
          .setText(mDecimalFormat.format(expenseDetailDataBean.getCostAmount()));
      // The rate passes through StringUtils.convert and then gets "%" appended.
      gmrDetailViewHolder.mTxtDetailRate
          .setText(StringUtils.convert(expenseDetailDataBean.getTurnoverRate()) + "%");
    }
  }

  @Override
  public int getItemCount() {
    return mExpenseDetailDataBean == null ? 0 : mExpenseDetailDataBean.size();
  }

  /**
   * Returns 2 only for a null list, and getItemCount then reports zero rows, so binding only ever
   * sees 1.
   */
  @Override
  public int getItemViewType(int position) {
    if (mExpenseDetailDataBean != null) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * Reuses the gross-margin detail layout. Its margin, dish-name and contribution views show the
   * cost, type and rate here.
   */
  class ExpenseDetailHolder extends RecyclerView.ViewHolder {

    TextView mTxtDetailMoney;
    TextView mTxtDetailType;
    TextView mTxtDetailRate;

    public ExpenseDetailHolder(View itemView) {
      super(itemView);
      mTxtDetailMoney = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_gmr);
      mTxtDetailType = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_dishname);
      mTxtDetailRate = (TextView) itemView.findViewById(R.id.tv_gmr_detail_item_contribute_rate);
    }
  }

}
