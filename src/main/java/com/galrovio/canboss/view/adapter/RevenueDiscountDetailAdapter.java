/*
 * Lists discount detail records, one card per record. Each card shows the amount, reason, table,
 * the tail of the open date, the operator, and a label built from the type name handed to setData.
 * Tapping a card's order-detail area passes the record's meal id and operator name to the
 * title-click listener. getItemViewType returns the position itself, so every position is its own
 * view type and a holder is only recycled back into the same position.
 */
package com.galrovio.canboss.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;

import java.text.DecimalFormat;
import java.util.List;

public class RevenueDiscountDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<RevenueDiscountTypeDetaileBean.ResultBean.DiscountTypeDetailListBean> mData;
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    private String mTypeName;

    public RevenueDiscountDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the list by reference and keeps the type name for every row's label, then redraws all
     * rows.
     */
    public void setData(List<RevenueDiscountTypeDetaileBean.ResultBean.DiscountTypeDetailListBean> data, String commonName) {
        mData = data;
        mTypeName = commonName;
        notifyDataSetChanged();
    }

    private OnRecyclerViewItemTitleClickListener mOnItemTitleClickListener = null;

    // define interface
    public interface OnRecyclerViewItemTitleClickListener {
        void onItemTitleClick(long mealId, String operationName);
    }

    public void setOnItemTitleClickListener(OnRecyclerViewItemTitleClickListener onItemTitleClickListener) {
        this.mOnItemTitleClickListener = onItemTitleClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new DiscountDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revenue_discount_detail, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RevenueDiscountTypeDetaileBean.ResultBean.DiscountTypeDetailListBean item = mData.get(position);
        DiscountDetailHolder detailHolder = (DiscountDetailHolder) holder;
        // Prefixes U+00A5 to the grouped amount, e.g. 1234.5 shows as "¥1,234.50".
        detailHolder.totalMoney.setText("\u00A5" + mDecimalFormat.format(item.getDiscountAmount()));
        detailHolder.returnReason.setText(item.getOperationReason());
        String time = item.getOpenDate();
        // Keeps only the last 11 characters of the open date. For a 19-character value this is
        // substring(8, 19). A string shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        detailHolder.makeOrderTime.setText(time.substring(time.length() - 11, time.length()));
        detailHolder.tableNum.setText(item.getTableName());
        detailHolder.typeName.setText(mTypeName + "金额");
        // The record is captured per bind, and the listener is looked up at click time, so a
        // listener set after binding still receives clicks.
        detailHolder.orderDetail.setOnClickListener(view -> {
            if (mOnItemTitleClickListener != null) {
                mOnItemTitleClickListener.onItemTitleClick(item.getMealId(), item.getOperationName());
            }
        });
        // An empty operator name hides the operator label with INVISIBLE, which keeps its layout
        // space. Otherwise the label is shown and the name is filled in. A null name throws
        // NullPointerException here.
        if (mData.get(position).getOperationName().equals("")) {
            detailHolder.operatorDes.setVisibility(View.INVISIBLE);
        } else {
            detailHolder.operatorDes.setVisibility(View.VISIBLE);
            detailHolder.operator.setText(item.getOperationName());
        }
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    private class DiscountDetailHolder extends RecyclerView.ViewHolder {

        TextView makeOrderTime, returnReason, tableNum, operator, operatorDes, typeName, totalMoney;
        RelativeLayout orderDetail;

        DiscountDetailHolder(View itemView) {
            super(itemView);
            totalMoney = itemView.findViewById(R.id.tv_cost_fraction);//总金额总量
            returnReason = itemView.findViewById(R.id.txt_cost_return_dish_detail_reason_value);//原因
            makeOrderTime = itemView.findViewById(R.id.txt_cost_return_dish_detail_time);//点单时间
            tableNum = itemView.findViewById(R.id.txt_cost_return_dish_detail_table_value);//餐桌号
            operator = itemView.findViewById(R.id.txt_cost_return_dish_detail_person_value);//操作人
            operatorDes = itemView.findViewById(R.id.txt_cost_return_dish_detail_person_desc);//操作人描述
            typeName = itemView.findViewById(R.id.txt_cost_return_dish_detail_dishname_value);//类型名称
            orderDetail = itemView.findViewById(R.id.lyt_revenue_order_detail);//订单详情入口
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means onCreateViewHolder is called for each new position,
        // because it ignores viewType and always inflates the same card.
        return position;
    }
}
