/*
 * Drives the receiving screens' service calls for the store and department held in
 * PermissionsHolder: loading the departments, loading a supplier's waiting receipts and merging
 * the chosen receipts. Every call runs on the IO scheduler, reports on the main thread and is
 * bound to the activity's destroy event. Each callback gets a success flag, the data and an error
 * message, with the part that does not apply passed as null. A merge that fails with
 * RECEIPTS_CHANGED goes to its own refresh callback instead of the ordinary failure.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the receiving departments and a supplier's receipts, and merges receipts to be received.
 */
public class ReceivingPresenter implements ReceivingContract.Presenter {
    /** The answer when the receipts to merge changed meanwhile (merged or being received by someone else). */
    static final int RECEIPTS_CHANGED = 5100003;
    ReceivingService mReceivingService;
    ReceivingContract.ReceivingView mView;

    @Inject
    public ReceivingPresenter(ReceivingService service, ReceivingContract.ReceivingView view) {
        mReceivingService = service;
        mView = view;
    }

    /** The message for a failed call, as every presenter maps it. */
    static String errorMessage(Throwable throwable) {
        // Both receiving presenters, ReceivingListPresenter included, reach MainPresenter's
        // mapping through this method.
        return MainPresenter.errorMessage(throwable);
    }

    /**
     * Unlike the list presenter's helper, this one takes the error handler from the caller, which
     * lets postReceiptPurchasesMerge sort its failures.
     */
    private <T> void call(Observable<T> call, Action1<T> onNext, Action1<Throwable> onError) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onNext, onError);
    }

    @Override
    public void getReceivingDepartments() {
        call(mReceivingService.getReceivingDepartments(PermissionsHolder.piStoreId),
                departments -> mView.onReceivingDepartments(true, departments, null),
                e -> mView.onReceivingDepartments(false, null, errorMessage(e)));
    }

    @Override
    public void getWaitReceiptPurchasesList(long supplierId) {
        call(mReceivingService.getWaitReceiptPurchasesList(PermissionsHolder.piStoreId, PermissionsHolder.departmentId, supplierId),
                purchases -> mView.onWaitReceiptSupplierPurchases(true, purchases, null),
                e -> mView.onWaitReceiptSupplierPurchases(false, null, errorMessage(e)));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        call(mReceivingService.postReceiptPurchasesMerge(PermissionsHolder.piStoreId, PermissionsHolder.departmentId, bean),
                merged -> mView.onReceiptPurchasesMerge(true, merged, null),
                e -> {
                    // Both checks must hold. A GalroVioException with code 5100003 takes the
                    // refresh path. Any other code, or any other exception type, becomes a plain
                    // merge failure.
                    if (e instanceof GalroVioException && ((GalroVioException) e).getCode() == RECEIPTS_CHANGED) {
                        mView.onReceiptPurchasesMergeRefresh(errorMessage(e));
                    } else {
                        mView.onReceiptPurchasesMerge(false, null, errorMessage(e));
                    }
                });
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
