package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The purchase-to-sales and stock-to-sales proportions of each store. On failure the view gets false and the message.
 */
public interface CostPurchasingSalesRatioContract {
    interface Presenter extends BasePresenter {
        void getMoreStorePurchaseRate(String date, String group, String storeIds, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setMoreStorePurchaseRate(boolean success, List<CostMoreStorePurchaseRateBean> list, String... message);
    }
}
