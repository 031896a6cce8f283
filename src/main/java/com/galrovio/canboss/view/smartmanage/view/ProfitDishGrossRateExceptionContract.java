/*
 * Pairs presenter and view for a store's abnormal gross-rate dishes on one day. The presenter both
 * loads that detail and asks to ignore one dish's hint. Each answer has its own view callback, and
 * both requests share onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;

/**
 * The dishes of a store with an abnormal gross rate on a day, and ignoring one.
 */
public interface ProfitDishGrossRateExceptionContract {
    interface Presenter extends BasePresenter {
        void getStoreDateGrossRateExceptionDetail(String date, long storeId);

        /**
         * Ignoring needs no date, only the dish and store ids; the result arrives as a
         * CommonResult through ignoreResponse.
         */
        void ignoreDishExceptionHint(long dishId, long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void exceptionDetailResponse(ProfitStoreDateGrossRateExceptionBean storeDateGrossRateExceptionDetailBean);

        void ignoreResponse(CommonResult result);

        void onError(String msg);
    }
}
