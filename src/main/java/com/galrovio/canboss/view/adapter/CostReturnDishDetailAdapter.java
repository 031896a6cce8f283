/*
 * Lists returned dishes in two layouts. Rows with a non-empty reason use a detailed layout that
 * also shows the reason, and rows whose reason is exactly "" use a layout without it.
 * getItemViewType returns type 1 or 2 from the reason, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder derives the same type again to cast the holder and fill it. setData
 * only swaps the list, so the caller must trigger a redraw itself. Both layouts show money as "¥"
 * plus two decimals and show only the tail of the return date.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean.ResultBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class CostReturnDishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Filled by setData and null until then; getItemCount reports a null list as zero rows.
   */
  List<ResultBean.ReturnDishListBean> mReturnDishListBean;
  Context mContext;

  public CostReturnDishDetailAdapter(Context context) {
    this.mContext = context;
  }

  /**
   * Stores the reference without calling any notify method, so the list redraws only if the caller
   * notifies the adapter or attaches it afterwards.
   */
  public void setData(
      List<ResultBean.ReturnDishListBean> returnDishListBean) {
    this.mReturnDishListBean = returnDishListBean;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 1 comes from getItemViewType for a non-empty reason; every other value gets the
    // no-reason layout.
    if (viewType == 1) {
      return new ReturnDishDetailHolder(
          LayoutInflater.from(mContext).inflate(R.layout.item_cost_return_dish_detail, parent,
              false));
    } else {
      return new ReturnDishNoReasonHolder(
          LayoutInflater.from(mContext).inflate(R.layout.item_cost_return_dish_no_reason, parent,
              false));
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Derives the type from the data again, so the cast below matches the holder that
    // onCreateViewHolder inflated for this type.
    if (getItemViewType(position) == 1) {
      ResultBean.ReturnDishListBean returnDishListBean = mReturnDishListBean.get(position);
      ReturnDishDetailHolder returnDishDetailHolder = (ReturnDishDetailHolder) holder;
      returnDishDetailHolder.mTxtDishName.setText(returnDishListBean.getDishName());
      returnDishDetailHolder.mTxtTable.setText(returnDishListBean.getTableName());
      // The amount goes through StringUtils.reserveTwoDecimals and is prefixed with the yuan sign.
      returnDishDetailHolder.mTxtMoney
          .setText("¥" + StringUtils.reserveTwoDecimals(returnDishListBean.getMoney()));
      returnDishDetailHolder.mTxtPerson.setText(returnDishListBean.getOperator());
      returnDishDetailHolder.mTxtReason.setText(returnDishListBean.getReason());
      // 只显示返回日期的最后11个字符
      returnDishDetailHolder.mTxtTime.setText(returnDishListBean.getReturnDate().substring(
          returnDishListBean.getReturnDate().length() - 11, returnDishListBean.getReturnDate()
              .length()));
      //返回菜品的数量
      returnDishDetailHolder.mTxtFraction.setText(String.valueOf(returnDishListBean.getDishNum()));
      // The unit name is set separately from the count, so the count view holds only the number.
      returnDishDetailHolder.mDishUnit.setText(returnDishListBean.getUnitName());
    } else {
      ResultBean.ReturnDishListBean bean = mReturnDishListBean.get(position);
      ReturnDishNoReasonHolder returnDishNoReasonHolder = (ReturnDishNoReasonHolder) holder;
      returnDishNoReasonHolder.mDishName.setText(bean.getDishName());
      returnDishNoReasonHolder.mDishCount.setText(String.valueOf(bean.getDishNum()));
      returnDishNoReasonHolder.mDishUnits.setText(bean.getUnitName());
      returnDishNoReasonHolder.mDishPrice
          .setText("¥" + StringUtils.reserveTwoDecimals(bean.getMoney()));
      // This row needs the same date precondition as the detailed row: the date must be non-null
      // and at least 11 characters long. For a 19-character date, substring(8, 19) keeps its last
      // 11 characters; a shorter string gives a negative start and substring throws.
      returnDishNoReasonHolder.mOrderTime.setText(bean.getReturnDate().substring(
          bean.getReturnDate().length() - 11, bean.getReturnDate()
              .length()));
      // Table and operator are set as raw strings with no formatting.
      returnDishNoReasonHolder.mTableNum.setText(bean.getTableName());
      returnDishNoReasonHolder.mOperator.setText(bean.getOperator());
    }
  }

  @Override
  public int getItemCount() {
    return mReturnDishListBean == null ? 0 : mReturnDishListBean.size();
  }

  @Override
  public int getItemViewType(int position) {
    // getReason must be non-null. Only the exact empty string selects the no-reason layout, so a
    // reason made only of spaces still gets the detailed layout.
    if (!mReturnDishListBean.get(position).getReason().equals("")) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * Holds the detailed layout's eight views, including the reason and the return time.
   */
  class ReturnDishDetailHolder extends RecyclerView.ViewHolder {

    TextView mTxtDishName;
    TextView mTxtMoney;
    TextView mTxtTable;
    TextView mTxtPerson;
    TextView mTxtReason;
    TextView mTxtTime;
    TextView mTxtFraction;
    TextView mDishUnit;

    public ReturnDishDetailHolder(View itemView) {
      super(itemView);
      mTxtDishName = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_dishname_value);
      mTxtMoney = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_money_value);
      mTxtTable = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_table_value);
      mTxtPerson = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_person_value);
      mTxtReason = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_reason_value);
      mTxtTime = (TextView) itemView
          .findViewById(R.id.txt_cost_return_dish_detail_time);
      mTxtFraction = (TextView) itemView.findViewById(R.id.tv_cost_fraction);
      mDishUnit = (TextView) itemView
          .findViewById(R.id.tv_dish_unit);
    }
  }


  /**
   * Holds the no-reason layout's seven views: the same data as the detailed row without the
   * reason.
   */
  class ReturnDishNoReasonHolder extends RecyclerView.ViewHolder {

    TextView mDishName;
    TextView mDishCount;
    TextView mDishUnits;
    TextView mDishPrice;
    TextView mOrderTime;
    TextView mTableNum;
    TextView mOperator;

    public ReturnDishNoReasonHolder(View itemView) {
      super(itemView);
      mDishName = (TextView) itemView.findViewById(R.id.tv_cost_dish_name);
      mDishCount = (TextView) itemView.findViewById(R.id.tv_cost_dish_count);
      mDishUnits = (TextView) itemView.findViewById(R.id.tv_cost_dish_unit);
      mDishPrice = (TextView) itemView.findViewById(R.id.tv_cost_dish_money);
      mOrderTime = (TextView) itemView.findViewById(R.id.tv_cost_make_order_time);
      mTableNum = (TextView) itemView.findViewById(R.id.tv_cost_table_num);
      mOperator = (TextView) itemView.findViewById(R.id.tv_cost_operator);
    }
  }

}
