package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The orders of one discount method, a page at a time. On failure the view gets false and the message.
 */
public interface RevenueDiscountDetailContract {
    interface Presenter extends BasePresenter {
        void getRevenueDiscountTypeDetailData(String date, String group, String storeId, String areaId, int discountMethodId, int page, int pageSize);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setRevenueDiscountTypeDetaileData(boolean success, RevenueDiscountTypeDetaileBean data, String... message);
    }
}
