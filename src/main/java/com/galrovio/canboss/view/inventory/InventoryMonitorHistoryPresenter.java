/*
 * Loads one page of supervision history for the current store, filtered by status and department,
 * and passes the page or the error back with the status it was asked for. This lets one screen
 * keep separate lists per status.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.InventoryService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMonitorHistoryPresenter implements InventoryMonitorHistoryContract.Presenter {
    private final InventoryMonitorHistoryContract.View mView;
    private final InventoryService mInventoryService;

    @Inject
    public InventoryMonitorHistoryPresenter(InventoryMonitorHistoryContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    @Override
    public void getInventoryMonitorHistoryData(int status, long departmentId, int page, int pageSize) {
        // Store id comes from PermissionsHolder.piStoreId; page and pageSize are passed through
        // unchanged.
        mInventoryService.getInventoryMonitorHistoryData(PermissionsHolder.piStoreId, status, departmentId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.returnInventoryMonitorHistoryData(bean, status),
                        throwable -> mView.onError(status, InventoryHistoryPresenter.errorText(throwable)));
    }

    /**
     * start, stop and onDestroy are empty; cancellation comes from bindUntilEvent.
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
