/*
 * Runs the waiting and received tabs' service calls for the store in PermissionsHolder. Each call
 * runs on the IO scheduler and is delivered on the main thread. The result, or an error message,
 * goes to the tab view. The shared call helper binds each subscription to the fragment's destroy
 * event, so a reply that arrives after the fragment is destroyed is not delivered.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a department's suppliers waiting to deliver and its received receipts.
 */
public class ReceivingListPresenter implements ReceivingListContract.Presenter {
    ReceivingService mReceivingService;
    ReceivingListContract.View mView;

    @Inject
    public ReceivingListPresenter(ReceivingService service, ReceivingListContract.View view) {
        mReceivingService = service;
        mView = view;
    }

    /**
     * Every failure goes through ReceivingPresenter.errorMessage to the view's single onError, so
     * both receiving presenters word a failure the same way.
     */
    private <T> void call(Observable<T> call, Action1<T> onNext) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(onNext, e -> mView.onError(ReceivingPresenter.errorMessage(e)));
    }

    @Override
    public void getWaitReceiptSuppliers(long departmentId) {
        call(mReceivingService.getWaitReceiptSuppliers(PermissionsHolder.piStoreId, departmentId), mView::onWaitReceiptSuppliers);
    }

    @Override
    public void getReceivedList(long departmentId) {
        // The received list arrives wrapped, and only its getResult() reaches the view.
        call(mReceivingService.getReceivedList(PermissionsHolder.piStoreId, departmentId), list -> mView.onReceivedList(list.getResult()));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        // The department comes from PermissionsHolder, not from the departmentId the tab loaded
        // with.
        call(mReceivingService.postReceiptPurchasesMerge(PermissionsHolder.piStoreId, PermissionsHolder.departmentId, bean),
                mView::onReceiptPurchasesMerge);
    }

    /**
     * There is nothing to start, stop or release, because subscriptions end through the destroy
     * binding in call.
     */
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
