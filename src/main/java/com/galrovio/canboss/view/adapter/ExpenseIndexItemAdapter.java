/*
 * Lists expense categories, each with a coloured dot, its name, its cost in a caller-supplied
 * format with a currency unit, and its turnover rate in percent. It reports row taps by position.
 * The adapter itself is the click listener of every inflated row. onBindViewHolder stores the row
 * position as the row view's tag, and onClick reads it back and passes it to the registered
 * OnRecyclerViewItemClickListener. The dot colours cycle through the same ten drawables, by the
 * same position rule, as ExpenseIndexPieChartAdapter, so the same row gets the same colour in both
 * lists.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseIndexItemAdapter extends
    RecyclerView.Adapter<ExpenseIndexItemAdapter.ExpenseIndexItemHolder> implements
    View.OnClickListener {

  Context mContext;
  List<ExpenseIndexDataBean> mExpenseIndexDataBean;
  private DecimalFormat mDecimalFormat;

  /**
   * Null until setOnItemClickListener is called. onClick uses it directly, so it must be set
   * before any row can be tapped.
   */
  private OnRecyclerViewItemClickListener mOnItemClickListener = null;

  public static interface OnRecyclerViewItemClickListener {

    public void onItemClick(int position);
  }

  /**
   * Ten backgrounds, picked by position modulo the array length.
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

  public ExpenseIndexItemAdapter(Context context,
      List<ExpenseIndexDataBean> expenseIndexDataBeen, @NonNull DecimalFormat formatPrice) {
    this.mContext = context;
    // The list is fixed at construction; this adapter has no setter to replace it.
    this.mExpenseIndexDataBean = expenseIndexDataBeen;
    this.mDecimalFormat = formatPrice;
  }

  @Override
  public ExpenseIndexItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layoutView;
    layoutView = LayoutInflater.from(mContext).inflate(R.layout.item_revenue_type_detail, parent,
        false);
    ExpenseIndexItemHolder expenseIndexItemHolder = new ExpenseIndexItemHolder(layoutView);
    // One listener, this adapter, serves all rows. The tapped row is identified from the tag set
    // during binding, not from the holder.
    layoutView.setOnClickListener(this);
    return expenseIndexItemHolder;
  }

  @Override
  public void onBindViewHolder(ExpenseIndexItemHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      ExpenseIndexDataBean expenseIndexDataBean = mExpenseIndexDataBean.get(position);
      holder.mExpenseIndexItemName.setText(expenseIndexDataBean.getType());
      holder.mExpenseIndexItemCount
          .setText(mDecimalFormat.format(expenseIndexDataBean.getCostAmount()));
      // The currency unit comes from a string resource and is the same for every row.
      holder.mExpenseIndexItemUnit.setText(R.string.RMB);
      // A rate of exactly 0 shows "0". Any other rate is multiplied by 100 before
      // reserveTwoDecimals, so a stored fraction of 0.256 is formatted from 25.6.
      holder.mExpenseIndexItemPercent
          .setText(
              expenseIndexDataBean.getTurnoverRate() == 0 ? "0"
                  : StringUtils.reserveTwoDecimals(expenseIndexDataBean.getTurnoverRate() * 100));

      // Binding resets the tag each time, so a recycled view reports its current position rather
      // than the one it was created for.
      holder.itemView.setTag(position);
      // With ten drawables, row 12 uses index 12 % 10 = 2, the third colour.
      holder.vIcon.setBackgroundResource(
          mExpenseItemCircularBg[position % mExpenseItemCircularBg.length]);
    }
  }


  @Override
  public int getItemCount() {
    return mExpenseIndexDataBean == null ? 0 : mExpenseIndexDataBean.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (mExpenseIndexDataBean != null) {
      return 1;
    } else {
      return 2;
    }
  }

  public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  @Override
  public void onClick(View v) {
    // Unboxes the Integer tag set in onBindViewHolder and forwards it as the adapter position.
    mOnItemClickListener.onItemClick((Integer) v.getTag());
  }

  class ExpenseIndexItemHolder extends RecyclerView.ViewHolder {

    TextView mExpenseIndexItemName;
    TextView mExpenseIndexItemCount;
    TextView mExpenseIndexItemUnit;
    TextView mExpenseIndexItemPercent;
    View vIcon;

    public ExpenseIndexItemHolder(View itemView) {
      super(itemView);
      vIcon = itemView.findViewById(R.id.icon);
      mExpenseIndexItemName = (TextView) itemView.findViewById(R.id.txt_name);
      mExpenseIndexItemCount = (TextView) itemView.findViewById(R.id.tv_num);
      mExpenseIndexItemUnit = (TextView) itemView.findViewById(R.id.tv_unit);
      mExpenseIndexItemPercent = (TextView) itemView.findViewById(R.id.tv_percent);
    }
  }
}
