/*
 * Builds legend rows for a payment-amount pie chart, each with a payment name, a colour swatch and
 * an amount followed by "元". One payment name is shown under a replacement label. Two fixed names
 * get fixed green and blue drawables. Every other row picks its palette colour by counting the
 * non-fixed rows before it. setData replaces the list and the palette, then redraws all rows.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RevenuePieChartLegendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    int[] colors;
    /**
     * Starts as an empty list, so the count is 0 before setData. A later null is also handled by
     * getItemCount.
     */
    List<RevenueTurnoverBean.PaymentAmountResultListBean> mData = new ArrayList<>();
    final DecimalFormat mFormat = new DecimalFormat(",##0.00");
    int mPaletteIndex = 0;

    public RevenuePieChartLegendAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The colour array must be non-empty whenever a row with a non-fixed name is present.
     */
    public void setData(List<RevenueTurnoverBean.PaymentAmountResultListBean> data, int[] color) {
        mPaletteIndex = 0;
        colors = color;
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PieChartLengendHolder(LayoutInflater.from(activity).inflate(R.layout.item_pie_chart_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RevenueTurnoverBean.PaymentAmountResultListBean item = mData.get(position);

        // The label swap only changes the displayed text. The colour checks below still compare
        // against the original payment name.
        if (mData.get(position).getPaymentName().equals("现金")) {
            ((PieChartLengendHolder) viewHolder).payType.setText("实收现金");
        } else {
            ((PieChartLengendHolder) viewHolder).payType.setText(item.getPaymentName());
        }
        if (mData.get(position).getPaymentName().equals("微信")) {
            ((PieChartLengendHolder) viewHolder).mShape.setBackground(activity.getResources().getDrawable(R.drawable.shape_piechart_green));
            mPaletteIndex = mPaletteIndex - 1;
        } else if (mData.get(position).getPaymentName().equals("支付宝")) {
            ((PieChartLengendHolder) viewHolder).mShape.setBackground(activity.getResources().getDrawable(R.drawable.shape_piechart_blue));
            mPaletteIndex = mPaletteIndex - 1;
        } else {
            // slot counts the earlier rows that are not fixed names. Example: for [X, 微信, Y, Z]
            // with 3 colours, Y gets colors[1] and Z gets colors[2]. With only 2 colours, Z wraps
            // around to colors[0].
            int slot = 0;
            for (int k = 0; k < position; k++) {
                String name = mData.get(k).getPaymentName();
                if (!"微信".equals(name) && !"支付宝".equals(name)) {
                    slot++;
                }
            }
            ((PieChartLengendHolder) viewHolder).mShape.setBackgroundResource(colors[slot % colors.length]);
        }
        PieChartLengendHolder holder = (PieChartLengendHolder) viewHolder;
        holder.mUnit.setText("元");
        // Amount with grouping and two decimals, e.g. 1234.5 shows "1,234.50".
        holder.count.setText(mFormat.format(item.getAmount()));
        mPaletteIndex = mPaletteIndex + 1;
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    class PieChartLengendHolder extends RecyclerView.ViewHolder {
        TextView payType, count, mUnit;
        View mShape;

        public PieChartLengendHolder(View itemView) {
            super(itemView);
            payType = itemView.findViewById(R.id.tv_revenue_pie_chart_paytype);
            count = itemView.findViewById(R.id.tv_revenue_pie_chart_count);
            mUnit = itemView.findViewById(R.id.tv_revenue_pie_chart_unit);
            mShape = itemView.findViewById(R.id.revenue_pie_chart_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }
}
