/*
 * Builds legend rows for a discount pie chart, each with a method name, a colour swatch and a rate
 * shown as a percentage. Two fixed method names always get fixed green and blue drawables. Every
 * other row takes a palette colour chosen by how many non-fixed rows come before it, so its colour
 * does not depend on the order rows are bound in. setDataAndColor replaces the list and the
 * palette together and redraws everything.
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
import com.galrovio.canboss.model.bean.RevenueDiscountBean;

import java.text.DecimalFormat;
import java.util.List;

public class RevenueDiscountLegendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<RevenueDiscountBean> mData;
    final DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    /**
     * Colour resource ids passed to setBackgroundResource. The array must be non-empty whenever a
     * non-fixed row exists, or the modulo divides by zero.
     */
    int[] color;
    /**
     * Palette index of the row being bound, recomputed from its position at the start of each bind.
     */
    int mPaletteIndex = 0;

    public RevenueDiscountLegendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDataAndColor(List<RevenueDiscountBean> data, int[] colors) {
        mPaletteIndex = 0;
        mData = data;
        color = colors;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PieChartLengendHolder(LayoutInflater.from(activity).inflate(R.layout.item_pie_chart_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        PieChartLengendHolder holder = (PieChartLengendHolder) viewHolder;
        // Example: for names [A, 微信, B], binding B at position 2 counts only A before it, so its
        // index is 1 and it uses color[1].
        mPaletteIndex = paletteIndex(position);

        holder.payType.setText(mData.get(position).getDiscountMethodName());
        if (mData.get(position).getDiscountMethodName().equals("微信")) {
            holder.mShape.setBackground(activity.getResources().getDrawable(R.drawable.shape_piechart_green));
            // The decrement here and the increment at the end of the method cancel out. The field
            // is only read in the else branch, right after it is recomputed.
            mPaletteIndex = mPaletteIndex - 1;
        } else if (mData.get(position).getDiscountMethodName().equals("支付宝")) {
            holder.mShape.setBackground(activity.getResources().getDrawable(R.drawable.shape_piechart_blue));
            mPaletteIndex = mPaletteIndex - 1;
        } else {
            // Past the last palette colour it wraps around, as the chart's slice colours do.
            holder.mShape.setBackgroundResource(color[mPaletteIndex % color.length]);
        }
        holder.mUnit.setText("%");
        // The rate string is parsed and shown with two decimals, e.g. "12.5" shows "12.50", next
        // to a separate "%" unit view. A non-numeric rate throws NumberFormatException.
        holder.count.setText(mDecimalFormat.format(Double.parseDouble(mData.get(position).getDiscountRate())));
        mPaletteIndex = mPaletteIndex + 1;
    }

    /**
     * Counts the rows before position whose names are neither fixed name, which is the palette
     * slot that row should use. The cost grows linearly with position on each bind.
     */
    private int paletteIndex(int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            String name = mData.get(i).getDiscountMethodName();
            if (!name.equals("微信") && !name.equals("支付宝")) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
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
