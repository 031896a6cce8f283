/*
 * Pairs presenter and view for a gross-rate optimisation notice. The notice is fetched by store id
 * and optimisation id, and the result or an error message comes back to the view.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;

/**
 * A gross-rate optimisation notice.
 */
public interface ProfitGrossRateOptimizeNoticeContract {
    interface Presenter extends BasePresenter {
        void getGrossRateOptimizeNotice(long storeId, long optimizationId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getGrossRateOptimizeNoticeResponse(ProfitNoticeBean noticeBean);

        void onError(String msg);
    }
}
