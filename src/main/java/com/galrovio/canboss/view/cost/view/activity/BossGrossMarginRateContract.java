/*
 * Pairs the gross margin screen with its presenter. Each presenter call takes the same four
 * selection filters and answers on one matching view setter.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The stores of the selection: gross margin before discount, return-dish rate, profit and loss.
 * On failure the view gets false and the message.
 */
public interface BossGrossMarginRateContract {
    interface Presenter extends BasePresenter {
        /**
         * Each of the three requests is independent, so their answers may arrive in any order.
         */
        void getBossGrossMarginRateData(String date, String group, String storeIds, String areaId);

        void getBossReturnDishRateData(String date, String group, String storeIds, String areaId);

        void getMoreStoreLoss(String date, String group, String storeIds, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On success bean is set and no message is passed; on failure bean is null and message[0]
         * holds the error text.
         */
        void setBossGMRData(boolean success, CostBossGrossMarginRateBean bean, String... message);

        void setReturnDishRate(boolean success, CostBossReturnDishRateBean bean, String... message);

        void setProfitLossData(boolean success, CostMoreStoreProfitLossBean bean, String... message);
    }
}
