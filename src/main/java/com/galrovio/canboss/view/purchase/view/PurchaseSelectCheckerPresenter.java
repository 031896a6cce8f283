/*
 * Presenter for confirming a batch of applications. purchaseConfirmAllOrder passes the ids through
 * PurchaseCalls.ids and sends them with checkerId to the service, bound to DESTROY. The result
 * list goes to the view, and failures pass their code and message to showError. The lifecycle
 * hooks are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseSelectCheckerPresenter implements PurchaseSelectCheckerContract.Presenter {
    private final PurchaseSelectCheckerContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseSelectCheckerPresenter(PurchaseSelectCheckerContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.purchaseConfirmAllOrder(PurchaseCalls.ids(applyPurchaseIds), checkerId),
                mView::onPurchaseConfirmAllOrderResult, (code, msg) -> mView.showError(code, msg));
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
