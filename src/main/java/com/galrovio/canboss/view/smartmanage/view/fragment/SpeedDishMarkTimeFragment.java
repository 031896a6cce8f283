/*
 * Fragment that lists dish make times for one store and date. setData stores the store id and
 * date. onCreateView injects the presenter, sets up the list and, when a store was set, asks the
 * presenter for the dishes. The answer replaces the adapter's data, and an error is shown as a
 * centred toast.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishDayMarkTimeDetailAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * "菜品制作时长": the make time of each dish of the store on the date.
 */
public class SpeedDishMarkTimeFragment extends BaseFragment implements SpeedDishMarkTimeContract.View {
    @Inject
    SpeedDishMarkTimePresenter mPresenter;
    /**
     * -1 marks that setData has not been called, and in that case no request is made.
     */
    private long mStoreId = -1;
    private String mDate;
    private final SpeedDishDayMarkTimeDetailAdapter mAdapter = new SpeedDishDayMarkTimeDetailAdapter();

    /**
     * Must be called before onCreateView for data to load; a later call only changes the fields
     * and triggers no request.
     */
    public void setData(long storeId, String storeName, String date) {
        mStoreId = storeId;
        mDate = date;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_list, container, false);
        // Injection has to run here, before the presenter is used below.
        DaggerSpeedDishMarkTimeComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .speedDishMarkTimePresenterModule(new SpeedDishMarkTimePresenterModule(this)).build().inject(this);
        RecyclerView list = $(view, R.id.rcy_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        if (mStoreId != -1) {
            mPresenter.getStoreNeedOptimizationDish(mStoreId, mDate);
        }
        return view;
    }

    @Override
    public void getStoreNeedOptimizationDishResponse(List<StoreNeedOptimizationDishBean> dishes) {
        mAdapter.setData(dishes);
    }

    @Override
    public void onError(String errorMessage) {
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage);
    }
}
