package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * One store's returned dishes, a page at a time. On failure the view gets false and the message.
 */
public interface ReturnDishRateContract {
    interface Presenter extends BasePresenter {
        void getShopOwnerReturnDishRateData(String date, String group, String storeId, String areaId, int page, int pageSize);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setShopOwnerReturnDishRateData(boolean success, CostShopOwnerReturnDishRateBean bean, String... message);
    }
}
