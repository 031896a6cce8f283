/*
 * Presenter for the supervisor's count screen, with two calls: load the count by id, then send the
 * corrected materials to confirm it. A load failure reaches the view as error type 1, and confirm
 * failures are passed to MonitorPresenterConfirmCallback, which chooses the type.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMonitorIndexPresenter implements InventoryMonitorIndexContract.Presenter {
    private final InventoryMonitorIndexContract.View mView;
    private final InventoryService mInventoryService;

    @Inject
    public InventoryMonitorIndexPresenter(InventoryMonitorIndexContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    @Override
    public void getInventoryMonitorNoDetailData(long countId) {
        mInventoryService.getInventoryMonitorNoDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryMonitorNoDetailData, throwable -> mView.onError(1, InventoryHistoryPresenter.errorText(throwable)));
    }

    @Override
    public void inventoryMonitorConfirmData(List<InventoryMonitorNoDetailBean.MaterialListBean> materials, long countId) {
        // The service takes the count id first, the reverse of this method's own parameter order.
        mInventoryService.inventoryMonitorConfirmData(countId, materials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryMonitorConfirmResult, new MonitorPresenterConfirmCallback<Unit>((type, desc) -> {
                    mView.onError(type, desc);
                    // The handler is a function that returns Unit, so Java code must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }));
    }

    /**
     * start, stop and onDestroy are empty; both requests are cancelled on DESTROY through
     * bindUntilEvent.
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
