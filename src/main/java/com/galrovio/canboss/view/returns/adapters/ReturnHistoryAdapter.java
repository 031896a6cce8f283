/*
 * Shows a list of goods-return records in a RecyclerView, one row per record with supplier, date,
 * material, a returned-quantity line, a status badge and a department name. The caller replaces
 * the whole list through setDatas, and a null list counts as empty. A tap on a row reaches the
 * holder's own listener, which passes the adapter position to a lambda built in
 * onCreateViewHolder. That lambda looks the record up in the current list and hands it to the
 * caller's itemClickAction.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ReturnHistoryAdapter extends RecyclerView.Adapter<ReturnHistoryAdapter.ReturnHistoryHolder> {
    Context mContext;
    List<ReturnHistory> datas;
    Action1<ReturnHistory> itemClickAction;

    public ReturnHistoryAdapter(Context mContext, Action1<ReturnHistory> itemClickAction) {
        this.mContext = mContext;
        this.itemClickAction = itemClickAction;
    }

    public void setDatas(List<ReturnHistory> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ReturnHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The record is looked up at tap time rather than at bind time, so a row still reports the
        // right record after setDatas has swapped the list.
        return new ReturnHistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_return_history, parent, false), position ->
                itemClickAction.call(datas.get(position)));
    }


    @Override
    public void onBindViewHolder(ReturnHistoryHolder holder, int position) {
        holder.render(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so it does not follow a record when the list changes.
        return position;
    }

    public static class ReturnHistoryHolder extends RecyclerView.ViewHolder {

        /**
         * Both arrays are indexed by status minus one, so status must lie between 1 and 3. For
         * example, status 2 selects the second label and the pale-blue badge.
         */
        static int[] statusRes = {R.drawable.shape_status_brown, R.drawable.shape_status_paleblue, R.drawable.shape_status_graypurple};
        static String[] status = {"待确定", "已退货", "已拒绝"};
        TextView txtSupplyName, txtTime, txtMaterialName, txtReturnCount, txtReturnStatus;
        private final TextView mTvDeptName;

        public ReturnHistoryHolder(View itemView, Action1<Integer> listener) {
            super(itemView);
            txtSupplyName = itemView.findViewById(R.id.txt_supply_name);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtMaterialName = itemView.findViewById(R.id.txt_material_name);
            txtReturnCount = itemView.findViewById(R.id.txt_return_count);
            txtReturnStatus = itemView.findViewById(R.id.txt_return_status);
            mTvDeptName = itemView.findViewById(R.id.tv_dept_name);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 while the holder is detached or waiting for a
                // layout pass, and such taps are dropped.
                if (position >= 0) {
                    listener.call(position);
                }
            });

        }

        public void render(ReturnHistory departHistory) {
            txtSupplyName.setText(departHistory.getSupplierName());
            txtTime.setText(departHistory.getReturnDate());
            txtMaterialName.setText(departHistory.getMaterialName());
            String unit = departHistory.getUnitName();
            // unit must be non-null, because its length is used on the next line to bound the
            // styled span.
            String source = "退货:" + DoubleOperation.getDecimalsRemoveEndZero(departHistory.getReturnNum()) + unit;
            // The span runs from index 3, just past the three-character prefix, up to the start of
            // the unit, so only the number is recoloured and resized. For example, "退货:2.5kg" has
            // length 8 and unit length 2, which gives the span 3 to 6, covering "2.5".
            txtReturnCount.setText(StringUtils.changeTextViewColorAndSize(source, 3, source.length() - unit.length(), itemView.getContext().getResources().getColor(R.color.a000000), DensityUtils.sp2px(itemView.getContext(), 14)));
            txtReturnStatus.setText(status[departHistory.getStatus() - 1]);
            txtReturnStatus.setBackgroundResource(statusRes[departHistory.getStatus() - 1]);
            String departName = departHistory.getDepartmentName();
            // An empty or null name is written as "" so that a recycled row does not keep the
            // previous record's department.
            mTvDeptName.setText(TextUtils.isEmpty(departName) ? "" : departName);
        }
    }
}
