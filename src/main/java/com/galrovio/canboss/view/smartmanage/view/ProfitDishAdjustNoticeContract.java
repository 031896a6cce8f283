/*
 * Pairs the presenter and view of the dish price adjustment notice. The presenter fetches one
 * notice by store id and optimisation id, and the view receives either the notice or an error
 * message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;

/**
 * A dish price adjustment notice.
 */
public interface ProfitDishAdjustNoticeContract {
    interface Presenter extends BasePresenter {
        void getDishAdjustPriceNoticeDetail(long storeId, long optimizationId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getDishAdjustPriceNoticeDetail(ProfitDishAdjustPriceNoticeBean noticeBean);

        void onError(String msg);
    }
}
