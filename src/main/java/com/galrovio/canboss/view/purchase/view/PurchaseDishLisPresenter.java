/*
 * Presenter for the dish-list screen's department load and purchase submit. Each method hands a
 * PurchaseService observable to PurchaseCalls.call, bound to the view's DESTROY event, and routes
 * the result to a view callback and failures to showError. It holds no state beyond the view and
 * service, and its lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.requestbean.PurchaseApplyReq;
import com.galrovio.canboss.view.BaseTitleActivity;
import java.util.List;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseDishLisPresenter implements PurchaseDishLisContract.Presenter {
    private final PurchaseDishLisContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseDishLisPresenter(PurchaseDishLisContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getDepartments() {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getPurchaseDepartments(),
                mView::onDepartments, mView::showError);
    }

    @Override
    public void submit(PurchaseApplyReq req) {
        // Nothing in req is checked here; it goes to the service as given, and only its outcome
        // reaches the view.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.submitPurchase(req),
                mView::onSubmitted, mView::showError);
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
