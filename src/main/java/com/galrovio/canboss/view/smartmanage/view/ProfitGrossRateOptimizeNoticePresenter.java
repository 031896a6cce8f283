/*
 * Loads one gross-rate optimisation notice for the view. It passes the service request, a DESTROY
 * binding and two callbacks to SmartCalls.call: success goes to
 * getGrossRateOptimizeNoticeResponse, and failure goes to onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;

import javax.inject.Inject;

public class ProfitGrossRateOptimizeNoticePresenter implements ProfitGrossRateOptimizeNoticeContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitGrossRateOptimizeNoticeContract.View mView;

    @Inject
    ProfitGrossRateOptimizeNoticePresenter(SmartManagerService service, ProfitGrossRateOptimizeNoticeContract.View view) {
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

    /**
     * Each call starts a new request; earlier ones are not cancelled here, only ended by DESTROY.
     */
    @Override
    public void getGrossRateOptimizeNotice(long storeId, long optimizationId) {
        SmartCalls.call(mService.getGrossRateOptimizeNotice(storeId, optimizationId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getGrossRateOptimizeNoticeResponse, mView::onError);
    }
}
