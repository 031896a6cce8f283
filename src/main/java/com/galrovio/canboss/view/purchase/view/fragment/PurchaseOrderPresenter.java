/*
 * Presenter for the purchase order tab. It sends the supplier lookup and the order-page query to
 * PurchaseService through PurchaseCalls with FragmentEvent.DESTROY. The two requests fail
 * differently: a supplier failure is reported as findSuppliersResponse(null), while an order-page
 * failure forwards both code and message to showError.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

public class PurchaseOrderPresenter implements PurchaseOrderContract.Presenter {
    private final PurchaseOrderContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseOrderPresenter(PurchaseOrderContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void findSuppliers() {
        PurchaseCalls.call(mView, FragmentEvent.DESTROY, mService.findSuppliers(),
                mView::findSuppliersResponse, (code, msg) -> mView.findSuppliersResponse(null));
    }

    @Override
    public void getPurchaseHaveOrderDetail(int page, int pageSize, Long supplierId, int statusCode, int dateCode) {
        // All five filter values go unchanged to getPurchaseOrders; supplierId is a boxed Long, so
        // it can be null.
        PurchaseCalls.call(mView, FragmentEvent.DESTROY, mService.getPurchaseOrders(page, pageSize, supplierId, statusCode, dateCode),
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
