/*
 * Loads one supervised count by id and passes either the bean or the error text to the view. It
 * calls the same service method that the detail and index presenters use.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.api.InventoryService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMonitorCompletePresenter implements InventoryMonitorCompleteContract.Presenter {
    private final InventoryMonitorCompleteContract.View mView;
    private final InventoryService mInventoryService;

    @Inject
    public InventoryMonitorCompletePresenter(InventoryMonitorCompleteContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    @Override
    public void getInventoryMonitorCompleteData(long countId) {
        // The request is cancelled when the activity reaches DESTROY, so neither view callback
        // runs after that.
        mInventoryService.getInventoryMonitorNoDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryMonitorCompleteData, throwable -> mView.onError(InventoryHistoryPresenter.errorText(throwable)));
    }

    /**
     * start, stop and onDestroy do nothing; the screen can call them freely.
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
