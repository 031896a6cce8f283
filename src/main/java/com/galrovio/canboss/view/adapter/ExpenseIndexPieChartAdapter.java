/*
 * Builds a legend for an expense pie chart: each row has a colour swatch, a category name, the
 * turnover rate and a rate unit. The list is given at construction and never replaced.
 * getItemCount sums every turnover rate on each call and reports zero rows unless the total is
 * positive, so the whole legend is hidden when all rates are zero. Swatch colours follow the same
 * position rule as ExpenseIndexItemAdapter.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class ExpenseIndexPieChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context mContext;
  List<ExpenseIndexDataBean> mExpenseIndexDataBean;


  /**
   * The same ten drawables, in the same order, as ExpenseIndexItemAdapter.
   */
  int[] mExpenseItemCircularBg = new int[]{R.drawable.shape_piechart_color_t1,
      R.drawable.shape_piechart_color_t2,
      R.drawable.shape_piechart_color_t3,
      R.drawable.shape_piechart_color_t4,
      R.drawable.shape_piechart_color_t5,
      R.drawable.shape_piechart_color_t6,
      R.drawable.shape_piechart_color_t7,
      R.drawable.shape_piechart_color_t8,
      R.drawable.shape_piechart_color_t9,
      R.drawable.shape_piechart_color_t10,};

  public ExpenseIndexPieChartAdapter(Context context,
      List<ExpenseIndexDataBean> revenuePieChartDataBean) {
    this.mContext = context;
    this.mExpenseIndexDataBean = revenuePieChartDataBean;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ExpensePieChartHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_pie_chart_info, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      ExpenseIndexDataBean expensePieChartDataBean = mExpenseIndexDataBean.get(position);
      ExpensePieChartHolder expensePieChartHolder = (ExpensePieChartHolder) holder;

      // The swatch index is position modulo 10, so row 10 repeats the first colour.
      // Resources.getDrawable(int) resolves the drawable without a theme.
      expensePieChartHolder.mPieChartTypeColor
          .setBackground(mContext.getResources().getDrawable(
              mExpenseItemCircularBg[position % mExpenseItemCircularBg.length]));
      expensePieChartHolder.mPieChartType.setText(expensePieChartDataBean.getType());
      // The rate goes through StringUtils.convert without the *100 step or "%" that
      // ExpenseIndexItemAdapter uses; the unit comes from R.string.rate.
      expensePieChartHolder.mPieChartCount
          .setText(StringUtils.convert(expensePieChartDataBean.getTurnoverRate()));
      expensePieChartHolder.mPieChartUnit.setText(R.string.rate);
    }
  }

  @Override
  public int getItemCount() {
    // The total is recomputed on every call, so the cost grows with the list size. Rates 0.3 and
    // 0.7 sum to 1.0 and give two rows; rates 0.0 and 0.0 sum to 0 and give none.
    double total = 0d;
    if (mExpenseIndexDataBean != null) {
      for (int i = 0; i < mExpenseIndexDataBean.size(); i++) {
        total += mExpenseIndexDataBean.get(i).getTurnoverRate();
      }
    }
    // A total that is zero or negative hides every row, even when the list is non-empty.
    if ((total <= 0)) {
      return 0;
    }
    return mExpenseIndexDataBean != null ? mExpenseIndexDataBean.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // Returns 2 only for a null list, and getItemCount is then 0, so binding always sees type 1.
    if (mExpenseIndexDataBean != null) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * Holds the swatch view and the three text views of one legend row.
   */
  class ExpensePieChartHolder extends RecyclerView.ViewHolder {

    TextView mPieChartCount;
    TextView mPieChartType;
    TextView mPieChartUnit;
    View mPieChartTypeColor;

    public ExpensePieChartHolder(View itemView) {
      super(itemView);
      mPieChartCount = ((TextView) itemView.findViewById(R.id.tv_revenue_pie_chart_count));
      mPieChartType = ((TextView) itemView.findViewById(R.id.tv_revenue_pie_chart_paytype));
      mPieChartUnit = ((TextView) itemView.findViewById(R.id.tv_revenue_pie_chart_unit));
      mPieChartTypeColor = itemView.findViewById(R.id.revenue_pie_chart_view);
    }
  }
}
