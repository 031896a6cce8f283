/*
 * Shows make-time details for each dish: today's and historical average times, timeout counts for
 * today, 7 and 30 days, and a department. When the list is null or empty it still reports one row,
 * of view type 1, bound to a no-data placeholder. Otherwise every row is type 2 and is filled from
 * the bean at its position. setData swaps the list and redraws all rows.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.List;

public class SpeedDishDayMarkTimeDetailAdapter extends RecyclerView.Adapter {

    private List<StoreNeedOptimizationDishBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 means real data; any other type, only 1 from getItemViewType, gets the
        // placeholder layout.
        if (viewType == 2) {
            return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_speed_dish_make_time_detail, parent, false));
        } else {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_data, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no binding, because their style is set once in the holder.
        if (getItemViewType(position) == 2) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            StoreNeedOptimizationDishBean bean = mData.get(position);
            // A null entry leaves the row's views showing whatever an earlier bind put there.
            if (bean != null) {
                // The name is trimmed, so a name of only spaces shows as empty.
                String dishName = bean.getDishName().trim();
                detailViewHolder.mTxtDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
                detailViewHolder.mTxtTodayMarkTime.setText(DateUtils.formatData(bean.getTodayAverageDate()));
                String todayAverageDateCount = bean.getTodayAverageDateCount();
                // Counts get the 次 suffix: "3" shows as "3次", and a missing count shows as "--次".
                detailViewHolder.mTxtTodayTimeOutCount.setText(String.format("%s次", TextUtils.isEmpty(todayAverageDateCount) ? "--" : todayAverageDateCount));
                String sevenDateCount = bean.getSevenDateCount();
                detailViewHolder.mTxt7DayTimeOutCount.setText(String.format("%s次", TextUtils.isEmpty(sevenDateCount) ? "--" : sevenDateCount));
                String thirtyDateCount = bean.getThirtyDateCount();
                detailViewHolder.mTxt30DayTimeOutCount.setText(String.format("%s次", TextUtils.isEmpty(thirtyDateCount) ? "--" : thirtyDateCount));
                detailViewHolder.mTxtHistoryMarkTime.setText(DateUtils.formatData(bean.getHistoryAverageDate()));
                String departmentName = bean.getDepartmentName();
                // Unlike the counts, an empty department shows a plain "--" with no suffix.
                detailViewHolder.mTxtMarkPerson.setText(TextUtils.isEmpty(departmentName) ? "--" : departmentName);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: a null or empty list yields the single placeholder row, matching type 1
        // from getItemViewType.
        return mData != null && mData.size() >= 1 ? mData.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list as a whole, not on the position, so all rows share one
        // type.
        return mData != null && mData.size() >= 1 ? 2 : 1;
    }

    /**
     * Passing null or an empty list shows the placeholder.
     */
    public void setData(List<StoreNeedOptimizationDishBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxt7DayTimeOutCount;
        private final TextView mTxt30DayTimeOutCount;
        private final TextView mTxtDishName;
        private final TextView mTxtTodayMarkTime;
        private final TextView mTxtTodayTimeOutCount;
        private final TextView mTxtHistoryMarkTime;
        private final TextView mTxtMarkPerson;

        public DetailViewHolder(View view) {
            super(view);
            mTxtDishName = (TextView) view.findViewById(R.id.txt_dish_name);
            mTxtTodayMarkTime = (TextView) view.findViewById(R.id.txt_dish_today_mark_time);
            mTxtTodayTimeOutCount = (TextView) view.findViewById(R.id.txt_today_time_out_count_value);
            mTxt7DayTimeOutCount = (TextView) view.findViewById(R.id.txt_7_today_time_out_count_value);
            mTxt30DayTimeOutCount = (TextView) view.findViewById(R.id.txt_30_today_time_out_count_value);
            mTxtHistoryMarkTime = (TextView) view.findViewById(R.id.txt_dish_history_mark_time);
            mTxtMarkPerson = (TextView) view.findViewById(R.id.txt_dish_mark_person);
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
            ErrorInfoView errorInfoView = itemView.findViewById(R.id.eiv_content);
            // Style 1 is set once here because the placeholder has no content that depends on its
            // position.
            errorInfoView.setStyle(1);
        }
    }
}
