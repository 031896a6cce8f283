/*
 * Turns the fragment's inventory bean into a submit request, sends it through InventoryService,
 * and reports the outcome back to the view. start, stop and onDestroy do nothing here. The
 * statusId argument both goes into the request and comes back to the view, which uses it to tell a
 * draft save from a submit.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EasyConsumptionPresenter implements EasyConsumptionContract.Presenter {

    private EasyConsumptionContract.View mView;
    private InventoryService mInventoryService;

    @Inject
    public EasyConsumptionPresenter(EasyConsumptionContract.View mView, InventoryService mInventoryService) {
        this.mView = mView;
        this.mInventoryService = mInventoryService;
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
    public void submitEasyConsumptionInventoryData(InventoryRawBean inventoryRawBean, long departmentId, int statusId) {
        InventorySubmitBean inventorySubmitRawBean = new InventorySubmitBean();
        inventorySubmitRawBean.setCountId(inventoryRawBean.getCountId());
        inventorySubmitRawBean.setDepartmentId(departmentId);
        inventorySubmitRawBean.setStatusId(statusId);
        // Each item is copied with only its net-weight flag, material id and quantity, null
        // quantities included. With no scheduler, Observable.from emits synchronously, so the
        // material list is set before the request below is built.
        Observable.from(inventoryRawBean.getMaterialList()).map(materialListBean -> {
            InventorySubmitBean.MaterialListBean submitMaterialListBean = new InventorySubmitBean.MaterialListBean();
            submitMaterialListBean.setIsNetWeight(materialListBean.getIsNetWeight());
            submitMaterialListBean.setMaterialId(materialListBean.getMaterialId());
            submitMaterialListBean.setQuantity(materialListBean.getQuantity());
            return submitMaterialListBean;
        }).toList().subscribe(inventorySubmitRawBean::setMaterialList);
        // The request runs on the io scheduler, and its result arrives on the main thread.
        // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed.
        // PermissionsHolder.piStoreId is sent as the store.
        mInventoryService.submitEasyConsumptionlData(PermissionsHolder.piStoreId, inventorySubmitRawBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(inventoryReturnSubmitBean -> mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean, statusId)
                        , e -> {
                            // Every failure is reported as type 1. GalroVioException supplies its
                            // own message, IOException maps to the network-error string, and
                            // anything else to the system-error string.
                            if (e instanceof GalroVioException) {
                                mView.onError(1, ((GalroVioException) e).getError());
                            } else if (e instanceof IOException) {
                                mView.onError(1, CanBossAppContext.getInstance().getString(R.string.network_error));
                            } else {
                                mView.onError(1,CanBossAppContext.getInstance().getString(R.string.system_error));
                            }
                        });
    }
}
