/*
 * Presenter for the self-purchase summary. getTemporarySummary passes the service's observable to
 * PurchaseCalls.call, bound to DESTROY, and the beans go to onTemporarySummary. The error lambda
 * drops the code and forwards only the message, since the view's showError takes a single string.
 * The lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseSummaryPresenter implements PurchaseSummaryContract.Presenter {
    private final PurchaseSummaryContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseSummaryPresenter(PurchaseSummaryContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getTemporarySummary(String departmentIds, String startDate, String endDate) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getTemporarySummary(departmentIds, startDate, endDate),
                mView::onTemporarySummary, (code, msg) -> mView.showError(msg));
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
}
