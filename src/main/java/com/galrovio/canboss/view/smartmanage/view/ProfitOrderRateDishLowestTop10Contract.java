/*
 * The presenter has two requests per store. getLv3ActivationDate is answered with a single
 * ProfitLv3ActivationDateBean. getOrderRateDishLowest takes a date string and is answered with a
 * list. Both failures come through the one onError, so the view cannot tell from that callback
 * which request failed.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import java.util.List;

/**
 * The ten dishes ordered least up to a day of the LV3 range.
 */
public interface ProfitOrderRateDishLowestTop10Contract {
    interface Presenter extends BasePresenter {
        void getLv3ActivationDate(long storeId);

        void getOrderRateDishLowest(long storeId, String date);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean date);

        void getOrderRateDishLowestResponse(List<ProfitOrderRateDishLowestBean> result);

        void onError(String errorMessage);
    }
}
