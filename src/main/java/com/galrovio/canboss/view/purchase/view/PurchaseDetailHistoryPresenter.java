/*
 * Loads one page of purchase history for its screen through PurchaseCalls, bound to the activity
 * until it is destroyed.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseDetailHistoryPresenter implements PurchaseDetailHistoryContract.Presenter {
    private final PurchaseDetailHistoryContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseDetailHistoryPresenter(PurchaseDetailHistoryContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getPurchaseDetailHistory(int page) {
        // The page number goes to the service unchanged; nothing is kept between pages here, and
        // each result is handed over as received.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getPurchaseDetailHistory(page),
                mView::onPurchaseDetailHistoryResult, mView::showError);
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
