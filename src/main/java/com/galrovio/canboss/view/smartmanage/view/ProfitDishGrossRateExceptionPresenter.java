/*
 * Serves two independent requests for the gross-rate exception screen: the day's detail for a
 * store, and ignoring one dish's hint. Each request is handed to SmartCalls.call with a DESTROY
 * binding. The success callback differs per request, and failures from either go to the view's
 * onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;

import javax.inject.Inject;

public class ProfitDishGrossRateExceptionPresenter implements ProfitDishGrossRateExceptionContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitDishGrossRateExceptionContract.View mView;

    @Inject
    ProfitDishGrossRateExceptionPresenter(SmartManagerService service, ProfitDishGrossRateExceptionContract.View view) {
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
    public void getStoreDateGrossRateExceptionDetail(String date, long storeId) {
        // Binding to DESTROY ties the request to the activity's lifetime, so it is ended once the
        // activity is destroyed.
        SmartCalls.call(mService.getStoreDateGrossRateExceptionDetail(date, storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::exceptionDetailResponse, mView::onError);
    }

    /**
     * This request does not reload the detail; if the list should change after ignoring, the view
     * has to request the detail again itself.
     */
    @Override
    public void ignoreDishExceptionHint(long dishId, long storeId) {
        SmartCalls.call(mService.ignoreDishExceptionHint(dishId, storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::ignoreResponse, mView::onError);
    }
}
