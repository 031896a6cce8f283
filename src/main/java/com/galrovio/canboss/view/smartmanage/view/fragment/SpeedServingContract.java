package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.SpeedServingTimeBean;
import java.util.List;

/**
 * The serving-speed trend of a store: its average serving time day by day.
 */
public interface SpeedServingContract {
    interface Presenter extends BasePresenter {
        void getServingTimeTrend(long storeId, String date);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getServingTimeTrendResponse(List<SpeedServingTimeBean> trend);

        void onError(String errorMessage);
    }
}
