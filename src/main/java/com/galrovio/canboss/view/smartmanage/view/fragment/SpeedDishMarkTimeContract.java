/*
 * Pairs the dish make-time presenter with its fragment view: one request by store id and date
 * string, answered with a list of dish beans or an error message.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import java.util.List;

/**
 * The make time of each dish of a store on a day.
 */
public interface SpeedDishMarkTimeContract {
    interface Presenter extends BasePresenter {
        void getStoreNeedOptimizationDish(long storeId, String date);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getStoreNeedOptimizationDishResponse(List<StoreNeedOptimizationDishBean> dishes);

        void onError(String errorMessage);
    }
}
