package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Discounts of the period by method. On failure the view gets false and the message.
 */
public interface RevenueDiscountContract {
    interface Presenter extends BasePresenter {
        void getRevenueDiscountData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setRevenueDiscountData(boolean success, RevenueDiscountRootBean data, String... message);
    }
}
