package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * One order's detail. On failure the view gets false and the message.
 */
public interface RevenueOrderDetailContract {
    interface Presenter extends BasePresenter {
        void getRevenueOrderDetail(long mealId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setRevenueOrderDetail(boolean success, RevenueOrderDetailBean data, String... message);
    }
}
