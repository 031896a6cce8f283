/*
 * Loads the stall and material lists waiting for delivery for the current store in one service
 * call and keeps the result. It notifies the view, which then pulls either list through the two
 * getters. A failure becomes onError with a flag and a message, and a later success replaces the
 * kept data. The request is tied to the fragment's DESTROY event.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingData;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverWaitingPresenter implements DeliverWaitingContract.Presenter{
    DeliverService mDeliverService;
    DeliverWaitingContract.View mView;
    /**
     * Last successful response; it stays null until the first success, and an error leaves the
     * earlier value in place.
     */
    DeliverWaitingData cache;

    @Inject
    public DeliverWaitingPresenter(DeliverService service, DeliverWaitingContract.View view) {
        mDeliverService = service;
        mView = view;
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

    @Override
    public void findDeliverWaitingData() {
        mDeliverService.findDeliverWaitingData(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(data -> {
                    // The cache is stored before the view is notified, so the view's getter calls
                    // inside onDeliverWaitingDataReturn see the new data.
                    cache = data;
                    mView.onDeliverWaitingDataReturn(true);
                }, throwable ->{
                    if(throwable instanceof GalroVioException){
                        GalroVioException me = (GalroVioException) throwable;
                        // Only error code 5080014 sets the flag the fragment reads as noWarehose.
                        // Every other GalroVioException, IOException or other throwable passes
                        // false.
                        if(me.getCode() == 5080014){
                            mView.onError(true, me.getError());
                        }else {
                            mView.onError(false, me.getError());
                        }
                    }else if(throwable instanceof IOException){
                        mView.onError(false, CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.onError(false, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    @Override
    public List<DeliverWaitingStall> getDeliverWaitingStalls() {
        // Returns null rather than an empty list before any data has loaded; callers check for
        // both null and empty.
        if(cache == null){
            return null;
        }
        return cache.getTransferDataList();
    }

    @Override
    public List<DeliverMaterial> getDeliverWaitingMaterials() {
        if(cache == null){
            return null;
        }
        return cache.getMaterialList();
    }
}
