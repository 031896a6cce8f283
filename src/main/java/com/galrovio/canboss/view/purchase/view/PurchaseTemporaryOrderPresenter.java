/*
 * Presenter for one self-purchase receipt's detail that passes the receipt id to
 * PurchaseService.getPurchaseHistoryDetail and hands the request to PurchaseCalls with
 * ActivityEvent.DESTROY. On success the detail bean goes to onPurchaseHistoryDetail. On failure
 * the error code is dropped, and only the message reaches showError. It holds only the view and
 * service given at construction, and its lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemHistoryDetailBean;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseTemporaryOrderPresenter implements PurchaseTemporaryOrderContract.Presenter {
    private final PurchaseTemporaryOrderContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseTemporaryOrderPresenter(PurchaseTemporaryOrderContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getPurchaseHistoryDetail(long receiptId) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getPurchaseHistoryDetail(receiptId),
                mView::onPurchaseHistoryDetail, (code, msg) -> mView.showError(msg));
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
