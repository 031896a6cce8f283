/*
 * Serves both the finished-receipt screen and the examine screen through one View. Each request
 * runs on the IO scheduler, reports on the main thread and is dropped at ActivityEvent.DESTROY. A
 * failure reaches the view as the text ReceivingPresenter.errorMessage returns. postExamine sits
 * outside the Presenter interface, so only a caller holding this concrete class can use it, as the
 * examine screen does.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a received receipt, saves who delivered it and the inspector's quantities.
 */
public class ReceivingCompleteDetailPresenter implements ReceivingCompleteDetailContract.Presenter {
    ReceivingService mReceivingService;
    ReceivingCompleteDetailContract.View mView;

    @Inject
    public ReceivingCompleteDetailPresenter(ReceivingService service, ReceivingCompleteDetailContract.View view) {
        mReceivingService = service;
        mView = view;
    }

    @Override
    public void getReceivedDetail(long receiptId) {
        mReceivingService.getReceivedDetail(receiptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.onReceivedDetail(true, bean, null),
                        e -> mView.onReceivedDetail(false, null, ReceivingPresenter.errorMessage(e)));
    }

    @Override
    public void postReceivingCompleteDetailDelivery(ReceiptDeliveryRequestBean bean) {
        // Only the bean is sent here; unlike the certificate requests, no store or department id
        // from PermissionsHolder is added.
        mReceivingService.postDeliveryName(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onReceivingCompleteDetailDelivery(true, result, null),
                        e -> mView.onReceivingCompleteDetailDelivery(false, null, ReceivingPresenter.errorMessage(e)));
    }

    /** Saves the inspector's quantities of each received material. */
    public void postExamine(long receiptId, List<ReceivedDetailBean.ReceiptMaterialListBean> materials) {
        // The server's result is discarded, and the view learns only success or failure. It learns
        // this through onExamined, which does nothing unless the view overrides it.
        mReceivingService.postExamine(receiptId, materials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.onExamined(true, null),
                        e -> mView.onExamined(false, ReceivingPresenter.errorMessage(e)));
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
