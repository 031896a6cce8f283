/*
 * Presenter that saves a self-purchase receipt. The department, date and material lines go
 * unchanged to PurchaseService.saveTemporaryReceipt, and PurchaseCalls carries the reply back with
 * ActivityEvent.DESTROY. On success, onReceiptSaved gets the new id. On failure, only the message,
 * not the code, reaches showError. Its lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class PurchaseTemporaryPresenter implements PurchaseTemporaryContract.Presenter {
    private final PurchaseTemporaryContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseTemporaryPresenter(PurchaseTemporaryContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void saveTemporaryReceipt(long departmentId, String receiptDate, List<PurchaseMaterialDetailBean> lines) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.saveTemporaryReceipt(departmentId, receiptDate, lines),
                mView::onReceiptSaved, (code, msg) -> mView.showError(msg));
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
