/*
 * Fragment that shows a store's serving-time trend as one row per day. setData stores the store id
 * and date. onCreateView injects the presenter, builds an inline adapter over mTrend and requests
 * the trend if a store was set. The response replaces mTrend and refreshes the adapter, so the
 * adapter and the response share one backing list. Errors show as a centred toast.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.SpeedServingTimeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * "上菜速度趋势": the store's average serving time on each of the seven days up to the date.
 */
public class SpeedServingFragment extends BaseFragment implements SpeedServingContract.View {
    @Inject
    SpeedServingPresenter mPresenter;
    /**
     * -1 means setData was not called, and in that case no request is made.
     */
    private long mStoreId = -1;
    private String mDate;
    /**
     * Backing list of the adapter; it stays the same object and is refilled in place, so the
     * adapter never needs a new reference.
     */
    private final List<SpeedServingTimeBean> mTrend = new ArrayList<>();
    /**
     * Assigned in onCreateView, so a trend response must not arrive before that.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public void setData(long storeId, String date) {
        mStoreId = storeId;
        mDate = date;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_list, container, false);
        DaggerSpeedServingComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .speedServingPresenterModule(new SpeedServingPresenterModule(this)).build().inject(this);
        RecyclerView list = $(view, R.id.rcy_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the day's date and its average serving time formatted by
        // DateUtils.formatData.
        list.setAdapter(mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
                // abstract; its views are looked up again on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_speed_serving_time, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SpeedServingTimeBean day = mTrend.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_date)).setText(day.getDate());
                ((TextView) holder.itemView.findViewById(R.id.txt_serving_time)).setText(DateUtils.formatData(day.getAverageServingTime()));
            }

            @Override
            public int getItemCount() {
                return mTrend.size();
            }
        });
        if (mStoreId != -1) {
            mPresenter.getServingTimeTrend(mStoreId, mDate);
        }
        return view;
    }

    @Override
    public void getServingTimeTrendResponse(List<SpeedServingTimeBean> trend) {
        // Clearing first makes the response replace the previous trend rather than append to it.
        mTrend.clear();
        mTrend.addAll(trend);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage);
    }
}
