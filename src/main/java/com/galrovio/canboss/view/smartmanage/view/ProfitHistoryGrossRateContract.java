/*
 * Pairs presenter and view for a store's optimisation history. It is fetched by store id and
 * delivered as one record bean, or as an error message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;

/**
 * The gross-profit optimisation history of one store.
 */
public interface ProfitHistoryGrossRateContract {
    interface Presenter extends BasePresenter {
        void getProfitHistoryRecord(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getProfitHistoryRecordResponse(ProfitLv2HistoryRecordBean recordBean);

        void onError(String msg);
    }
}
