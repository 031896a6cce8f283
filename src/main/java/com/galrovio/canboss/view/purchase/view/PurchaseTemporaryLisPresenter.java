/*
 * Presenter for the self-purchase history list that forwards the view's query unchanged to
 * PurchaseService and hands the request to PurchaseCalls with ActivityEvent.DESTROY. A successful
 * answer goes to onTemporaryHistoryDetail. On failure the error code is dropped, and only the
 * message reaches showError. It keeps no state beyond the view and service it was built with, and
 * its lifecycle hooks do nothing.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseTemporaryLisPresenter implements PurchaseTemporaryLisContract.Presenter {
    private final PurchaseTemporaryLisContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseTemporaryLisPresenter(PurchaseTemporaryLisContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getTemporaryHistoryLis(String departmentId, int timeId, int page, String departmentIds) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getTemporaryHistoryLis(departmentId, timeId, page, departmentIds),
                mView::onTemporaryHistoryDetail, (code, msg) -> mView.showError(msg));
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
