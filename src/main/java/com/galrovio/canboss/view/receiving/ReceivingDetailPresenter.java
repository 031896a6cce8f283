/*
 * Turns each receiving-screen request into a ReceivingService call routed through call. Every
 * failure of every request therefore lands in the single onError callback, and every success in
 * the matching view method. Only the reject reasons depend on shared state, reading the store from
 * PermissionsHolder when asked.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a receipt's materials and lines, and sends what is done with each line.
 */
public class ReceivingDetailPresenter implements ReceivingDetailContract.Presenter {
    ReceivingService mReceivingService;
    ReceivingDetailContract.View mView;

    @Inject
    public ReceivingDetailPresenter(ReceivingService service, ReceivingDetailContract.View view) {
        mReceivingService = service;
        mView = view;
    }

    /**
     * Work runs on the IO scheduler and results on the main thread, and the subscription ends at
     * ActivityEvent.DESTROY.
     */
    private <T> void call(Observable<T> call, Action1<T> onNext) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onNext, e -> mView.onError(ReceivingPresenter.errorMessage(e)));
    }

    @Override
    public void getMaterials(long receiptId) {
        call(mReceivingService.getReceiptMaterials(receiptId), mView::onMaterials);
    }

    @Override
    public void getMaterialDetail(long receiptId, long materialId) {
        call(mReceivingService.getReceiptMaterialDetail(receiptId, materialId), mView::onMaterialDetail);
    }

    @Override
    public void getRejectReasons() {
        call(mReceivingService.getRejectReasons(PermissionsHolder.piStoreId), mView::onRejectReasons);
    }

    /** The line first, then the replenishment asked for with it (if any). */
    @Override
    public void postLine(long receiptId, String action, ReceiptMaterialRequestBean bean, ReplenishmentRequestBean replenishment) {
        Observable<CommonResult> line = mReceivingService.postReceiptLine(receiptId, action, bean);
        if (replenishment != null) {
            // flatMap sends the replenishment only after the line succeeds, so a failed line skips
            // it. If the replenishment fails after the line was saved, onError fires and
            // onLineChanged does not, so the lists are not reloaded.
            line = line.flatMap(result -> mReceivingService.postReplenishment(receiptId, replenishment));
        }
        // The view ignores the result of whichever request came last and simply reloads.
        call(line, result -> mView.onLineChanged());
    }

    @Override
    public void complete(long receiptId) {
        // Any failure arrives through onError, and the screen stays open.
        call(mReceivingService.postReceiptComplete(receiptId), result -> mView.onComplete());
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
