/*
 * Loads the detail for one material class of the current store and hands it to the view. The
 * request runs on the io scheduler and returns on the main thread. It is unsubscribed when the
 * activity is destroyed. Errors come back as one message string: the server's own text, or a
 * network or system error resource.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverWaitingMaterialDetailPresenter implements DeliverWaitingMaterialDetailContract.Presenter {
    DeliverService mDeliverService;
    DeliverWaitingMaterialDetailContract.View mView;

    @Inject
    public DeliverWaitingMaterialDetailPresenter(DeliverWaitingMaterialDetailContract.View view, DeliverService service){
        mView = view;
        mDeliverService = service;
    }

    @Override
    public void findDelvierWaitingMaterialDetail(long classId) {
        // The store id comes from the static PermissionsHolder, so it is the one current when the
        // call is made.
        mDeliverService.findDeliverWaitingMaterialDetail(classId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> {
                    mView.showDelvierWaitingMaterialDetail(data);
                }, throwable ->{
                    // A GalroVioException carries the text to show. An IOException maps to
                    // network_error, and any other throwable maps to system_error.
                    if(throwable instanceof GalroVioException){
                        mView.onError(((GalroVioException) throwable).getError());
                    }else if(throwable instanceof IOException){
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));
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
