/*
 * Loads the materials of a returned transfer and sends a return confirmation for it. Each service
 * call runs on the IO scheduler and delivers its result on the Android main thread. Both requests
 * carry the store id read from PermissionsHolder.piStoreId, and each subscription is tied to the
 * view's DESTROY event. Failures are mapped to one message string and passed to the view's
 * onError, with code 1 for the detail load and 2 for the submit.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.bean.DeliverConfirmSubmitRequestBean;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverReturnSubmitPresenter implements DeliverReturnSubmitContract.Presenter {
    DeliverReturnSubmitContract.View mView;

    DeliverService mDeliverService;


    @Inject
    public DeliverReturnSubmitPresenter(DeliverReturnSubmitContract.View view, DeliverService deliverService) {
        this.mView = view;
        this.mDeliverService = deliverService;
    }

    @Override
    public void findReturnDetail(long transferId) {
        // Only the material list from the response reaches the view; the other fields of the
        // returned bean are not used.
        mDeliverService.findDeliverReturnDetail(transferId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    mView.showReturnDetail(bean.materialList);
                }, throwable -> {
                    // Errors become text in a fixed order: a GalroVioException supplies its own
                    // message, an IOException becomes the network_error string, and anything else
                    // becomes the system_error string.
                    if (throwable instanceof GalroVioException) {
                        GalroVioException mke = (GalroVioException) throwable;
                        mView.onError(1, mke.getError());
                    } else if (throwable instanceof IOException) {
                        mView.onError(1, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onError(1, CanBossAppContext.getInstance().getString(R.string.system_error));

                    }
                });
    }

    @Override
    public void submitReturn(long mTransferId, List<DeliverMaterial> mRetrunMaterialList) {
        // The request copies only the material id and quantity of each entry; an empty input list
        // gives a request with an empty material list.
        DeliverConfirmSubmitRequestBean bean = new DeliverConfirmSubmitRequestBean();
        bean.setTransferId(mTransferId);
        // Observable.from over a list with no scheduler emits synchronously, so toList delivers
        // and setMaterialList runs before confirmReturn below builds its request; moving this
        // chain onto another scheduler would let the request go out without its materials.
        Observable.from(mRetrunMaterialList).map(deliverMaterial -> {
            DeliverConfirmSubmitRequestBean.MaterialListBean materialListBean = new DeliverConfirmSubmitRequestBean.MaterialListBean();
            materialListBean.setMaterialId(deliverMaterial.getMaterialId());
            materialListBean.setNum(deliverMaterial.getNum());
            return materialListBean;
        }).toList().subscribe(bean::setMaterialList);
        // This service takes the request first and the store id second.
        mDeliverService.confirmReturn(bean, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean1 -> {
                    // The body of the confirm response is ignored; the view is only told that the
                    // return went through.
                    mView.returnSubmitReturnResult();
                }, throwable -> {
                    if (throwable instanceof GalroVioException) {
                        GalroVioException mke = (GalroVioException) throwable;
                        mView.onError(2, mke.getError());
                    } else if (throwable instanceof IOException) {
                        mView.onError(2, CanBossAppContext.getInstance().getString(R.string.network_error));
                    } else {
                        mView.onError(2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }

    /**
     * These lifecycle hooks do nothing; each request ends through its DESTROY binding instead.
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
