/*
 * Lists past gross-profit optimization runs, showing per row the target date, the optimization
 * type, the operation date, the gross profit rate goal and whether the run completed. setData
 * supplies the records, and tapping a row passes its optimization id to the Action1 callback given
 * to the constructor.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ProfitLv2HistoryRecordAdapter extends RecyclerView.Adapter {

    private List<ProfitLv2HistoryRecordBean.ItemsBean> mData;
    /**
     * Fetched once from the application context in the constructor and used only for the result
     * text colors.
     */
    private final Resources mResources;
    /**
     * May be null; rows are still bound, but taps then do nothing.
     */
    private Action1<Long> mAction1;

    public ProfitLv2HistoryRecordAdapter(Action1<Long> action) {
        mAction1 = action;
        mResources = CanBossAppContext.getInstance().getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryRecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profit_lv2_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        HistoryRecordViewHolder viewHolder = (HistoryRecordViewHolder) holder;

        final ProfitLv2HistoryRecordBean.ItemsBean itemBean = mData.get(position);

        viewHolder.mTvTargetDate.setText(StringUtils.isEmpty(itemBean.getOptimizationDate()));

        // Types 1, 2 and 3 map to daily target, monthly target and new pricing optimization
        // labels; for any other value the text is not set, so the view keeps whatever it last
        // showed.
        if (itemBean.getType() == 1) {
            viewHolder.mTvTargetType.setText("日目标优化");
        } else if (itemBean.getType() == 2) {
            viewHolder.mTvTargetType.setText("月目标优化");
        } else if (itemBean.getType() == 3) {
            viewHolder.mTvTargetType.setText("新定价优化");
        }

        viewHolder.mTvOperationDate.setText(StringUtils.isEmpty(itemBean.getOperateDate()));

        String grossProfitRateGoal = itemBean.getGrossProfitRateGoal();
        // An empty or null goal shows "--"; otherwise a percent sign is appended, so "60" becomes
        // "60%".
        if (TextUtils.isEmpty(grossProfitRateGoal)) {
            viewHolder.mTvGrossTarget.setText("--");
        } else {
            viewHolder.mTvGrossTarget.setText(
                    String.valueOf(grossProfitRateGoal + "%"));
        }

        // Any result status below 4 counts as completed and is shown in the green color resource,
        // and 4 or above counts as failed; for example status 3 reads completed and status 4 reads
        // failed.
        if (itemBean.getResultStatus() < 4) {
            viewHolder.mTvOperationResult.setText("优化完成");
            viewHolder.mTvOperationResult.setTextColor(mResources.getColor(R.color.smart_05b14a));
        } else {
            viewHolder.mTvOperationResult.setText("优化失败");
            viewHolder.mTvOperationResult.setTextColor(mResources.getColor(R.color.fa7262));

        }
        // The listener is replaced on every bind and captures this row's bean, so a recycled view
        // reports the id of the record it currently shows.
        viewHolder.itemView.setOnClickListener(view -> {
            if (mAction1 != null) {
                mAction1.call(itemBean.getOptimizationId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ProfitLv2HistoryRecordBean.ItemsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class HistoryRecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTargetDate;
        private final TextView mTvTargetType;
        private final TextView mTvOperationDate;
        private final TextView mTvGrossTarget;
        private final TextView mTvOperationResult;

        public HistoryRecordViewHolder(View itemView) {
            super(itemView);
            mTvTargetDate = itemView.findViewById(R.id.tv_target_date);
            mTvTargetType = itemView.findViewById(R.id.tv_target_type);
            mTvOperationDate = itemView.findViewById(R.id.tv_operation_date);
            mTvGrossTarget = itemView.findViewById(R.id.tv_gross_target);
            mTvOperationResult = itemView.findViewById(R.id.tv_operation_result);
        }
    }
}
