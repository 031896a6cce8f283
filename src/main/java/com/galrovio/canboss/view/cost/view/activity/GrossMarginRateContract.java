/*
 * Contract between the gross margin screen and its presenter: two queries, each answered by its
 * own view callback.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * One store's gross margin by dish category, and the dishes of one category.
 */
public interface GrossMarginRateContract {
    interface Presenter extends BasePresenter {
        void getShopOwnerGrossMarginRateData(String date, String group, String storeId, String areaId);

        /**
         * depId receives the id of the category tapped in the activity.
         */
        void getGrossMarginDetailData(String date, String group, String storeId, String areaId, String depId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure the data argument is null and message holds the error text.
         */
        void setShopOwnerGMRData(boolean success, CostGrossMarginRateBean bean, String... message);

        void setGMRDetailData(boolean success, List<CostGrossMarginRateDetailBean> list, String... message);
    }
}
