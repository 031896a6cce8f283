package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * One store's proportions over the seven days up to the date. On failure the view gets false and the message.
 */
public interface CostPurchasingSalesRatioPriceContract {
    interface Presenter extends BasePresenter {
        void getStorePurchaseRate(long storeId, String date, String group);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setStorePurchaseRate(boolean success, List<CostStorePurchaseRateBean> list, String... message);
    }
}
