/*
 * Loads the already-sent delivery list for PermissionsHolder.piStoreId as it reads at call time
 * and hands the result, or a message, to the fragment view. The request runs on the io scheduler,
 * results come back on the main thread, and delivery stops once the fragment reaches DESTROY.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverAlreadyPresenter implements DeliverAlreadyContact.Presenter {
    DeliverService mDeliverService;
    DeliverAlreadyContact.View mView;

    @Inject
    public DeliverAlreadyPresenter(DeliverService service, DeliverAlreadyContact.View view) {
        mDeliverService = service;
        mView = view;
    }

    @Override
    public void findDeliverSendedData() {
         mDeliverService.findDeliverSendedData(PermissionsHolder.piStoreId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                 .subscribe(mView::showDeliverSendedData, e -> {
                     // A GalroVioException with code 5080014 passes true as onError's first
                     // argument, and other codes pass false with the server message. An
                     // IOException maps to network_error and any other error to system_error.
                     if(e instanceof GalroVioException) {
                         GalroVioException me = (GalroVioException)e;
                         if(me.getCode() == 5080014) {
                             mView.onError(true, me.getError());
                         } else {
                             mView.onError(false, me.getError());
                         }
                     } else if(e instanceof IOException) {
                         mView.onError(false, CanBossAppContext.getInstance().getString(R.string.network_error));
                     } else {
                         mView.onError(false, CanBossAppContext.getInstance().getString(R.string.system_error));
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
