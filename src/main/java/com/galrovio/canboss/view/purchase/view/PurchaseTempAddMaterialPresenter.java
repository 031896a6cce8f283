/*
 * Presenter for adding an off-catalogue material. purchaseTempAddMaterial sends the request
 * unchanged through PurchaseCalls.call, bound to DESTROY. The bean goes to
 * onPurchaseAddMaterialResult and failures go to showError with code and message. The presenter
 * keeps no state of its own, and start, stop and onDestroy are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.requestbean.PurchaseAddMaterialReq;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseTempAddMaterialPresenter implements PurchaseTempAddMaterialContract.Presenter {
    private final PurchaseTempAddMaterialContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseTempAddMaterialPresenter(PurchaseTempAddMaterialContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void purchaseTempAddMaterial(PurchaseAddMaterialReq req) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.purchaseTempAddMaterial(req),
                mView::onPurchaseAddMaterialResult, mView::showError);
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
