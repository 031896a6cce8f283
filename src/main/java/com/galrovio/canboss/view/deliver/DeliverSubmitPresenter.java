/*
 * Fetches a delivery transfer's detail and submits its delivery confirmation for
 * DeliverSubmitActivity. Each service call is subscribed on the IO scheduler and observed on the
 * Android main thread. Both calls add the store id from PermissionsHolder.piStoreId, and their
 * subscriptions end at the view's DESTROY event. The detail goes whole to
 * showDeliverTransferDetail, and a successful confirm passes its response bean on. Failures reach
 * onError as one message, with code 1 for loading and 2 for submitting.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.bean.DeliverConfirmSubmitRequestBean;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverSubmitPresenter implements DeliverSubmitContract.Presenter {
    DeliverSubmitContract.View mView;

    DeliverService mDeliverService;

    @Inject
    public DeliverSubmitPresenter(DeliverSubmitContract.View view, DeliverService deliverService) {
        this.mView = view;
        this.mDeliverService = deliverService;
    }

    @Override
    public void findDeliverTransferDetail(long transferId, long departmentId) {
        // The department id is passed through unchanged, next to the transfer and store ids.
        mDeliverService.findDeliverTransferDetail(transferId, PermissionsHolder.piStoreId, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showDeliverTransferDetail, throwable -> {
                    // Error text is chosen in order: a GalroVioException's own message, then the
                    // network_error string for an IOException, otherwise the system_error string.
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
    public void deliverConfirm(long transferId, List<DeliverTransferMaterial> materialList) {
        // The request holds only the transfer id plus each material's id and current num; a list
        // of three materials becomes three MaterialListBean entries in the same order.
        DeliverConfirmSubmitRequestBean bean = new DeliverConfirmSubmitRequestBean();
        bean.setTransferId(transferId);
        // This chain has no scheduler, so it completes synchronously and setMaterialList runs
        // before confirmSubmitDeliver is called below.
        Observable.from(materialList).map(deliverTransferMaterial -> {
            DeliverConfirmSubmitRequestBean.MaterialListBean materialListBean
                    = new DeliverConfirmSubmitRequestBean.MaterialListBean();
            materialListBean.setMaterialId(deliverTransferMaterial.getMaterialId());
            materialListBean.setNum(deliverTransferMaterial.getNum());
            return materialListBean;
        }).toList().subscribe(bean::setMaterialList);
        // This service takes the store id first and the request second, the reverse of
        // confirmReturn.
        mDeliverService.confirmSubmitDeliver(PermissionsHolder.piStoreId, bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(deliverSubmitResponseBean -> {
                            mView.returnConfirmSubmitResult(deliverSubmitResponseBean);
                        }
                        , throwable -> {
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
     * These lifecycle hooks are empty; subscriptions end through the DESTROY binding instead.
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
