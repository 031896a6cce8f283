/*
 * Backs a list with one header row at position 0 and one row per payment after it. The header
 * shows the report's start time, end time and store name, and each payment row shows its method,
 * date and amount. setHeadData and setDetailData set the two sources independently, and each
 * redraws the list. Every getView call inflates a new row and fills it, so the header data must be
 * set before the list is shown.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.model.bean.MoreReceviableHeadBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class MoreReceviableLisAdapter extends BaseAdapter {
    List<MoreReceviableHeadBean> mHeaderInfo;
    List<MoreReceivablesDetailedBean.ResultBean.PayListBean> mPayList;
    private Activity activity;

    public MoreReceviableLisAdapter(Activity activity) {
        this.activity = activity;
    }
    public void setHeadData(List<MoreReceviableHeadBean> headerInfo) {
        this.mHeaderInfo = headerInfo;
        notifyDataSetChanged();
    }
    public void setDetailData(List<MoreReceivablesDetailedBean.ResultBean.PayListBean> list) {
        this.mPayList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The header row is counted even with no payments, so an empty or missing list still shows
        // one row.
        if (mPayList == null || mPayList.size() == 0) {
            return 1;
        }
        // Example: three payments give four rows.
        return 1 + mPayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built in getView straight from the two lists, so no item object or id is
        // provided.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 is the header at position 0; every later position is a payment row.
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 1) {
            // A new view is inflated on every call, and convertView is not reused.
            view = LayoutInflater.from(activity).inflate(R.layout.item_receivables_detailed, null);
            ItemHolder holder = new ItemHolder();
            view.setTag(holder);
            holder.mTvItemMoney = (TextView) view.findViewById(R.id.tv_receivables_detailed_item_money);
            holder.mTvItemTime = (TextView) view.findViewById(R.id.tv_receivables_detailed_item_time);
            holder.mTvItemTitle = (TextView) view.findViewById(R.id.tv_receivables_detailed_item_title);
            // Payment rows sit one position after their list index: position 2 shows
            // mPayList.get(1).
            holder.mTvItemTitle.setText(mPayList.get(position - 1).getPayMethod());
            holder.mTvItemTime.setText(mPayList.get(position - 1).getDate());
            // Amounts are shown with a leading plus sign and two decimals.
            holder.mTvItemMoney.setText("+" + StringUtils.reserveTwoDecimals(mPayList.get(position - 1).getAmount()));
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_more_detail_header, null);
            HeaderHolder holder = new HeaderHolder();
            view.setTag(holder);
            holder.mStartTime = (TextView) view.findViewById(R.id.tv_more_receivables_detail_start_time);
            holder.mEndTime = (TextView) view.findViewById(R.id.tv_more_receivables_detail_end_time);
            holder.mTitleStoreName = (TextView) view.findViewById(R.id.tv_revenue_store_name);
            // Every entry is written to the same three views, so the last entry of mHeaderInfo is
            // what shows.
            for (int i = 0; i < mHeaderInfo.size(); i++) {
                holder.mStartTime.setText(mHeaderInfo.get(i).getmStarTime());
                holder.mEndTime.setText(mHeaderInfo.get(i).getmEndTime());
                holder.mTitleStoreName.setText(mHeaderInfo.get(i).getmMoreStoreName());
            }
        }
        return view;
    }
    class HeaderHolder {
        TextView mStartTime;
        TextView mEndTime;
        TextView mTitleStoreName;
    }

    class ItemHolder {
        TextView mTvItemMoney;
        TextView mTvItemTime;
        TextView mTvItemTitle;
    }
}
