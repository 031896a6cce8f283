/*
 * Loads a store's optimisation history for the view. It passes the service request, a DESTROY
 * binding and two callbacks to SmartCalls.call: success goes to getProfitHistoryRecordResponse,
 * and failure goes to onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;

import javax.inject.Inject;

public class ProfitHistoryGrossRatePresenter implements ProfitHistoryGrossRateContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitHistoryGrossRateContract.View mView;

    @Inject
    ProfitHistoryGrossRatePresenter(SmartManagerService service, ProfitHistoryGrossRateContract.View view) {
        mService = service;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getProfitHistoryRecord(long storeId) {
        // The presenter passes the bean through unchanged; the view checks it for empty items.
        SmartCalls.call(mService.getProfitHistoryRecord(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getProfitHistoryRecordResponse, mView::onError);
    }
}
