/*
 * Loads one page of count history for the current store and hands it to the view; on failure the
 * view gets error state 2 and a message. errorText is the shared error-to-text helper that the
 * other inventory presenters and screens call.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.InventoryService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryHistoryPresenter implements InventoryHistoryContract.Presenter {
    private final InventoryHistoryContract.View mView;
    private final InventoryService mInventoryService;

    @Inject
    public InventoryHistoryPresenter(InventoryHistoryContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    @Override
    public void getInventoryHistoryData(int page, int pageSize, long departmentId, long state, int dateId) {
        // The store id is not a parameter; it is read from PermissionsHolder.piStoreId each time a
        // page is requested.
        mInventoryService.getInventoryHistoryData(PermissionsHolder.piStoreId, page, pageSize, departmentId, state, dateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryHistoryData, throwable -> mView.onError(2, errorText(throwable)));
    }

    /** The message a failed call shows: the server's own, or the network or system text. */
    static String errorText(Throwable throwable) {
        // Only delegates, so every inventory screen shows the same text as MainPresenter for the
        // same failure.
        return MainPresenter.errorMessage(throwable);
    }

    /**
     * start, stop and onDestroy do nothing; cancelling on DESTROY is handled by bindUntilEvent
     * instead.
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
