/*
 * Pairs the single-store profit and loss screen with its presenter; each request answers on its
 * own view setter.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * One store's profit and loss per material, and one material's use per dish.
 */
public interface CostGainOrLossStatementContract {
    interface Presenter extends BasePresenter {
        void getStoreLoss(long storeId, String date, String group);

        /**
         * materialId is the id of a material taken from the store loss list.
         */
        void getStoreMaterialLoss(long storeId, String date, String group, long materialId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure bean is null and message[0] holds the error text.
         */
        void setStoreLossData(boolean success, CostStoreProfitLossBean bean, String... message);

        void setMaterialLossData(boolean success, CostStoreMaterialProfitLossBean bean, String... message);
    }
}
