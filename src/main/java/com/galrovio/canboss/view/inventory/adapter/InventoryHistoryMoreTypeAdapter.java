/*
 * Lists inventory documents, with one row per document showing the department and a category
 * suffix, the creation date, who took the count and the amount. The list is empty until setData
 * supplies data, and each call redraws every row. Taps on a row are throttled and pass that row's
 * bean to the callback.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InventoryHistoryMoreTypeAdapter extends RecyclerView.Adapter {
    private List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> data;
    private int mType = 1;
    private Action1<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mCallBack;

    public InventoryHistoryMoreTypeAdapter(Action1<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> callback, int type) {
        this.mCallBack = callback;
        this.mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new InventoryHistoryMoreTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inventroy_history_more_type,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        InventoryHistoryMoreTypeViewHolder holder = (InventoryHistoryMoreTypeViewHolder) viewHolder;
        // The row is read from the current list, so setData must have supplied one before any row
        // is bound.
        InventoryMonitorWaitDisposeBean.SelfDocumentListBean selfDocumentListBean = data.get(i);
        int categoryId = selfDocumentListBean.getCategoryId();
        // Category 1, 2 and 3 append a type suffix to the department name. Any other id shows the
        // department name alone.
        switch (categoryId) {
            case 1:
                holder.mTxtStalls.setText(String.valueOf(selfDocumentListBean.getDepartmentName() + "-原材料"));
                break;
            case 2:
                holder.mTxtStalls.setText(String.valueOf(selfDocumentListBean.getDepartmentName() + "-低值易耗"));
                break;
            case 3:
                holder.mTxtStalls.setText(String.valueOf(selfDocumentListBean.getDepartmentName() + "-固定资产"));
                break;
            default:
                holder.mTxtStalls.setText(String.valueOf(selfDocumentListBean.getDepartmentName()));
                break;
        }
        holder.mTxtInventoryTime.setText(selfDocumentListBean.getCreatedDate());
        // A null or empty counter name shows the fixed label "系统补单" in its place.
        holder.mTvInventoryPeople.setText(String.format("盘点人:%s", TextUtils.isEmpty(selfDocumentListBean.getInventoryName()) ? "系统补单" : selfDocumentListBean.getInventoryName()));
        // The amount is inserted through %s, so it appears exactly as its string form, followed by
        // the currency suffix.
        holder.mTvInventoryAmount.setText(String.format("盘点金额:%s元", selfDocumentListBean.getAmount()));
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setData(List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class InventoryHistoryMoreTypeViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtStalls;
        TextView mTxtInventoryTime;
        TextView mTvInventoryPeople;
        TextView mTvInventoryAmount;

        InventoryHistoryMoreTypeViewHolder(View itemView) {
            super(itemView);
            mTxtStalls = itemView.findViewById(R.id.txt_inventory_history_more_type_stalls);
            mTxtInventoryTime = itemView.findViewById(R.id.txt_inventory_history_more_type_inventory_time);
            mTvInventoryPeople = itemView.findViewById(R.id.tv_monitor_history_inventory_people);
            mTvInventoryAmount = itemView.findViewById(R.id.txt_monitor_history_monitor_amount);
            // The click stream is set up once per holder when it is created; throttleFirst lets
            // the first tap through and drops any further taps in the next 500ms.
            RxView.clicks(itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        // The position is read at tap time, and NO_POSITION skips a row that no
                        // longer has a place in the list.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mCallBack.call(data.get(position));
                        }
                    });
        }
    }
}
