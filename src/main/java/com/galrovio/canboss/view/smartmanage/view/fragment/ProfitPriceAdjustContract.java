/*
 * Binds the price-adjustment presenter to its fragment view. Each of the three presenter requests
 * answers through its own view callback, and every failure comes back through the single onError.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import java.util.List;

/**
 * The price adjustment of a gross-profit optimisation: load, estimate, save (error types 1, 2, 3).
 */
public interface ProfitPriceAdjustContract {
    interface Presenter extends BasePresenter {
        void getStoreDishPriceAdjustList(long storeId, long optimizationId);

        void oneKeyTemporarySave(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId);

        /**
         * Takes the same dishes, store and optimisation as the temporary save, plus a user id
         * string.
         */
        void oneKeySavePriceAdjust(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId, String userId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getStoreDishPriceAdjustList(ProfitDishPriceAdjustBean data);

        /**
         * The presenter passes 1 for the list load, 2 for the temporary save and 3 for the final
         * save.
         */
        void onError(int optionType, String err);

        void oneKeyTemporarySaveResponse(ProfitLv2OneKeyTemporarySaveBean data);

        void oneKeySavePriceAdjustResponse(CommonResult data);
    }
}
