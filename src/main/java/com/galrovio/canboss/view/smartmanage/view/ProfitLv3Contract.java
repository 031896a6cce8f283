/*
 * For one store id, the view gets back either a single ProfitLv3DetailBean or an error message.
 * The view is bound to activity lifecycle events.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv3DetailBean;

/**
 * LV3 of one store: yesterday's profit or loss and proportions.
 */
public interface ProfitLv3Contract {
    interface Presenter extends BasePresenter {
        void getProfitLv3Detail(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getProfitLv3DetailResponse(ProfitLv3DetailBean detailBean);

        void onError(String errorMsg);
    }
}
