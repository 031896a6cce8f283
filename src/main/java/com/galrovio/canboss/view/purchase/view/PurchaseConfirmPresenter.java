/*
 * Fetches one purchase request's detail for the confirm screen and keeps no state of its own.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseConfirmPresenter implements PurchaseConfirmContract.Presenter {
    private final PurchaseConfirmContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseConfirmPresenter(PurchaseConfirmContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void purchaseGetOrderDetail(long applyPurchaseId) {
        // Errors keep their code: a GalroVioException gives its own code and any other throwable
        // gives -1, with the message from MainPresenter.errorMessage. Delivery stops once the
        // activity is destroyed.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.purchaseGetOrderDetail(applyPurchaseId),
                mView::onPurchaseOrderDetailResult, mView::showError);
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
