/*
 * Sends the certificate screen's three requests to ReceivingService and hands each outcome back to
 * the view. Every request goes through call, which runs the work on the IO scheduler, delivers on
 * the main thread and drops the request when the activity is destroyed. The save and merge
 * requests read the store and department from PermissionsHolder at the moment they are sent, so
 * they use whatever was set at that moment.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads each certificate photo, saves the supplier's certificate paths, and merges the receipt.
 */
public class ReceivingCertifyPresenter implements ReceivingCertifyContract.Presenter {
    ReceivingService mReceivingService;
    ReceivingCertifyContract.View mView;

    @Inject
    public ReceivingCertifyPresenter(ReceivingService service, ReceivingCertifyContract.View view) {
        mReceivingService = service;
        mView = view;
    }

    /**
     * Shared plumbing for all three requests: work on Schedulers.io(), callbacks on the main
     * thread, and the subscription ended at ActivityEvent.DESTROY so no callback reaches a
     * destroyed activity. Any failure goes to onError.
     */
    private <T> void call(Observable<T> call, Action1<T> onNext, Action1<Throwable> onError) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onNext, onError);
    }

    @Override
    public void onReceivingUploadCertify(File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        call(mReceivingService.uploadCertify(part, "4"),
                bean -> mView.onReceivingUploadCertify(true, bean, null),
                e -> mView.onReceivingUploadCertify(false, null, ReceivingPresenter.errorMessage(e)));
    }

    @Override
    public void onReceivingPapers(ReceiptPapersRequestBean bean) {
        call(mReceivingService.postReceiptPapers(PermissionsHolder.piStoreId, PermissionsHolder.departmentId, bean),
                result -> mView.onReceivingPapers(true, result, null),
                e -> mView.onReceivingPapers(false, null, ReceivingPresenter.errorMessage(e)));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        call(mReceivingService.postReceiptPurchasesMerge(PermissionsHolder.piStoreId, PermissionsHolder.departmentId, bean),
                merged -> mView.onReceiptPurchasesMerge(true, merged, null),
                e -> mView.onReceiptPurchasesMerge(false, null, ReceivingPresenter.errorMessage(e)));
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
