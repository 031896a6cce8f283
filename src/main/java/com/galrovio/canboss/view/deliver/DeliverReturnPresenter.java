/*
 * Fetches delivery returns for PermissionsHolder.piStoreId and PermissionsHolder.departmentId,
 * both read at call time, and reports them to the fragment view. The request runs on the io
 * scheduler, and its result or error is delivered on the main thread.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverReturnPresenter implements DeliverReturnContract.Presenter {
    DeliverReturnContract.View mView;
    DeliverService mDeliverService;

    @Inject
    public DeliverReturnPresenter(DeliverReturnContract.View view, DeliverService service) {
        this.mView = view;
        this.mDeliverService = service;
    }
    @Override
    public void findDeliverReturnData() {
        mDeliverService.findDeliverReturnsData(PermissionsHolder.piStoreId, PermissionsHolder.departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::showDeliverReturnData, e -> {
                    // Error code 5080014 passes true as onError's first argument, and every other
                    // GalroVioException passes false with its own message. An IOException maps to
                    // network_error and anything else to system_error.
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
