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

public class DeliverAlreadyDetailPresenter implements DeliverAlreadyDetailContract.Presenter {
    DeliverAlreadyDetailContract.View mView;
    DeliverService mDeliverService;

    @Inject
    public DeliverAlreadyDetailPresenter(DeliverAlreadyDetailContract.View view, DeliverService service) {
        this.mView = view;
        this.mDeliverService = service;
    }

    @Override
    public void findAlreadyMaterialDetail(long storeId, long transferId) {
        // Each call sends a new request for the transfer, with PermissionsHolder.piStoreId as it
        // reads at that moment and the caller's id as the department. The work runs on the io
        // scheduler and results arrive on the main thread. Nothing is delivered once the activity
        // reaches DESTROY.
        mDeliverService.findDeliverTransferDetail(transferId, PermissionsHolder.piStoreId, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showAlreadyMaterialDetail, e -> {
                    // A GalroVioException shows its own message. Any IOException maps to
                    // network_error, and every other error maps to system_error.
                    if(e instanceof GalroVioException) {
                        GalroVioException me = (GalroVioException)e;
                        mView.onError(me.getError());
                    } else if(e instanceof IOException) {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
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
