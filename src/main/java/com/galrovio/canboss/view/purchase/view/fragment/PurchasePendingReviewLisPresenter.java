/*
 * Presenter for the pending review tab with two independent requests: the pending list and the
 * inspector list, each sent through PurchaseCalls with FragmentEvent.DESTROY. Successes go to
 * onPendingReviewLis and onCheckers. A failure of either goes, with code and message, to the same
 * showError, so the callback alone does not tell which call failed.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

public class PurchasePendingReviewLisPresenter implements PurchasePendingReviewLisContract.Presenter {
    private final PurchasePendingReviewLisContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchasePendingReviewLisPresenter(PurchasePendingReviewLisContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getPendingReviewLis() {
        PurchaseCalls.call(mView, FragmentEvent.DESTROY, mService.getPendingReviewLis(),
                mView::onPendingReviewLis, mView::showError);
    }

    @Override
    public void getCheckers() {
        PurchaseCalls.call(mView, FragmentEvent.DESTROY, mService.getCheckers(), mView::onCheckers, mView::showError);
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
