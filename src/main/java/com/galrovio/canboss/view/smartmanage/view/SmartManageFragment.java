/*
 * Builds the smart-management tab from the store list in PermissionsHolder. It reselects the last
 * chosen store and shows its name. That store's state is fetched in onResume, or at once when the
 * user taps another store while the tab is resumed. Each state reply is stored in mState and fills
 * the profit and speed labels. The profit and speed rows read mState to choose between the
 * activated screens and the activation screens, and each opened screen gets the store through
 * storeIntent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreStateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.SmartManagerSelectStoreAdapter;

import javax.inject.Inject;

/**
 * The home's smart-management tab (智能管理): the store is chosen from PermissionsHolder.piStoreList
 * and kept as the module's current store; profit management opens its check until it is activated,
 * then its LV1 and LV3 screens; speed management opens its activation step, then the serving times.
 */
public class SmartManageFragment extends BaseFragment implements SmartManageContract.View {
    @Inject
    SmartManagePresenter mPresenter;
    private RecyclerView mStoreList;
    private LoginBean.PiStoreListBean mStore;
    /**
     * State of the chosen store from the latest reply: null until one arrives, and reset on every
     * store change.
     */
    private SmartStoreStateBean mState;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_smart_manage, container, false);
        // Injection must happen before onResume, which fetches the state through mPresenter.
        DaggerSmartManageComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .smartManagePresenterModule(new SmartManagePresenterModule(this)).build().inject(this);
        // mStoreList has to be set before selectStore, which installs the adapter on it.
        mStoreList = $(mView, R.id.rcy_store);
        mStoreList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Falls back to the first store. With stores 7, 12 and 30, a saved id of "12" gives
        // position 1, while "99" or no saved id keeps 0, because equals(null) is false.
        int position = 0;
        String current = CanBossAppContext.getInstance().getSmartManageCurrentSelectStoreId();
        // The null check sits in the loop condition, so a missing list skips the loop. Ids are
        // compared as strings because the saved id is kept as a string.
        for (int i = 0; PermissionsHolder.piStoreList != null && i < PermissionsHolder.piStoreList.size(); i++) {
            if (String.valueOf(PermissionsHolder.piStoreList.get(i).getStoreId()).equals(current)) {
                position = i;
            }
        }
        // With no stores, nothing is selected, mStore stays null and onResume fetches nothing.
        if (PermissionsHolder.piStoreList != null && !PermissionsHolder.piStoreList.isEmpty()) {
            selectStore(position, PermissionsHolder.piStoreList.get(position));
        }
        $(mView, R.id.rly_profit).setOnClickListener(v -> openProfit());
        // This row does not check mState; selectStore hides it, and only a reply with profit
        // management activated shows it again.
        $(mView, R.id.rly_profit_lv3).setOnClickListener(v -> startActivity(storeIntent(ProfitLv3Activity.class)));
        $(mView, R.id.rly_speed).setOnClickListener(v -> openSpeed());
        return mView;
    }

    /** The adapter only reports the tap, so the picked store's highlight comes with a new adapter. */
    private void selectStore(int position, LoginBean.PiStoreListBean store) {
        mStore = store;
        // Saving the id lets the next onCreateView reselect the same store.
        CanBossAppContext.getInstance().setSmartManageCurrentSelectStoreId(String.valueOf(store.getStoreId()));
        mStoreList.setAdapter(new SmartManagerSelectStoreAdapter(getContext(), position, this::selectStore));
        ((TextView) $(mView, R.id.txt_store_name)).setText(store.getStoreName());
        // Clearing the old store's state keeps openProfit and openSpeed from acting on it while
        // the new state loads.
        mState = null;
        ((TextView) $(mView, R.id.txt_profit_state)).setText("");
        ((TextView) $(mView, R.id.txt_speed_state)).setText("");
        $(mView, R.id.rly_profit_lv3).setVisibility(View.GONE);
        // During onCreateView the fragment is not resumed and onResume does the fetch, so this
        // check avoids a duplicate first request; later taps fetch right away.
        if (isResumed()) {
            mPresenter.getSmartStoreState(store.getStoreId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // an activation on the screens it opened shows when the user comes back
        if (mStore != null) {
            mPresenter.getSmartStoreState(mStore.getStoreId());
        }
    }

    @Override
    public void getSmartStoreStateResponse(SmartStoreStateBean state) {
        // The row taps later read the activation flags, gross-rate target, serving status and
        // ideal make time from this.
        mState = state;
        ((TextView) $(mView, R.id.txt_profit_state)).setText(state.isProfitActivated()
                ? getString(R.string.smart_home_target, state.getGrossRateTarget()) : getString(R.string.smart_home_not_activated));
        ((TextView) $(mView, R.id.txt_speed_state)).setText(state.isSpeedActivated()
                ? getString(R.string.smart_home_today_serving, DateUtils.formatData(state.getTodayServingTime()))
                : getString(R.string.smart_home_not_activated));
        // The LV3 row is shown only when profit management is activated.
        $(mView, R.id.rly_profit_lv3).setVisibility(state.isProfitActivated() ? View.VISIBLE : View.GONE);
    }

    private void openProfit() {
        // Taps made before the first reply for the current store are ignored.
        if (mState == null) {
            return;
        }
        if (mState.isProfitActivated()) {
            // The reply's gross-rate target goes along as an extra, next to storeId and storeName.
            startActivity(storeIntent(ProfitLv1FirstActivity.class).putExtra("storeGrossRateTarget", mState.getGrossRateTarget()));
        } else {
            startActivity(storeIntent(ProfitActivateDetailActivity.class));
        }
    }

    private void openSpeed() {
        if (mState == null) {
            return;
        }
        if (mState.isSpeedActivated()) {
            // Today's date in the yyyy-MM-dd pattern, the formatted serving time and the serving
            // status go with the store to the serving-time screen.
            startActivity(storeIntent(SpeedServingTimeDetailActivity.class).putExtra("date", DateUtils.getNowDateFormat("yyyy-MM-dd"))
                    .putExtra("todayServerTime", DateUtils.formatData(mState.getTodayServingTime()))
                    .putExtra("statusInt", mState.getServingStatus()));
        } else {
            // The ideal make time is sent twice: as its own extra, and inside a
            // SmartStoreSpeedBean built with the store id.
            startActivity(storeIntent(SpeedActivateExceptionActivity.class).putExtra("idealDishMakeTime", mState.getIdealDishMakeTime())
                    .putExtra("timeBean", new SmartStoreSpeedBean(mStore.getStoreId(), mState.getIdealDishMakeTime())));
        }
    }

    /** The screen's intent with the chosen store, as each smart screen reads it. */
    private Intent storeIntent(Class<?> screen) {
        // Requires mStore. openProfit and openSpeed get here only after a state reply, and a reply
        // is only requested for a selected store.
        return new Intent(getActivity(), screen).putExtra("storeId", mStore.getStoreId())
                .putExtra("storeName", mStore.getStoreName());
    }

    @Override
    public void onError(String msg) {
        // Errors only raise a toast. The labels keep their text, and mState keeps its last value,
        // which is null after a store change.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
