/*
 * Presenter for the order-detail screen. getPurchaseHaveOrderDetail passes the service's
 * observable for one purchase id to PurchaseCalls.call, bound to DESTROY, so the bean reaches
 * onPurchaseHaveOrderDetailResult and failures reach showError. It keeps no state beyond the view
 * and service, and start, stop and onDestroy are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseOrderDetailPresenter implements PurchaseOrderDetailContract.Presenter {
    private final PurchaseOrderDetailContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseOrderDetailPresenter(PurchaseOrderDetailContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getPurchaseHaveOrderDetail(long purchaseId) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getPurchaseHaveOrderDetail(purchaseId),
                mView::onPurchaseHaveOrderDetailResult, mView::showError);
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
