/*
 * Turns the fragment's loaded fixed-asset data into an InventorySubmitBean, sends it through
 * InventoryService and reports back to the view. The status passed in goes into the request; the
 * fragment uses 1 for a draft save and 2 for a final submit. The same status is echoed to
 * returnSubmitInventoryResultData, so the view knows which kind of submit finished. The lifecycle
 * methods do nothing.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class  FixedAssetsPresenter implements FixedAssetsContract.Presenter{

    private FixedAssetsContract.View mView ;
    private InventoryService mInventoryService;

    @Inject
    FixedAssetsPresenter(FixedAssetsContract.View view ,InventoryService mInventoryService) {
        this.mView = view ;
        this.mInventoryService = mInventoryService ;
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
    public void submitFixedAssetsInventoryData(InventoryRawBean inventoryRawBean, long departmentId, int statusId) {
        // Copies the count id, department and status into the request; each material keeps only
        // its id, net-weight flag and quantity.
        InventorySubmitBean inventorySubmitRawBean = new InventorySubmitBean();
        inventorySubmitRawBean.setCountId(inventoryRawBean.getCountId());
        inventorySubmitRawBean.setDepartmentId(departmentId);
        inventorySubmitRawBean.setStatusId(statusId);
        // Observable.from and toList run synchronously here because no scheduler is set, so
        // setMaterialList has already run before the request below is built.
        Observable.from(inventoryRawBean.getMaterialList())
                .map(material -> {
                    InventorySubmitBean.MaterialListBean submitMaterial = new InventorySubmitBean.MaterialListBean();
                    submitMaterial.setIsNetWeight(material.getIsNetWeight());
                    submitMaterial.setMaterialId(material.getMaterialId());
                    submitMaterial.setQuantity(material.getQuantity());
                    return submitMaterial;
                })
                .toList()
                .subscribe(inventorySubmitRawBean::setMaterialList);

        // The request runs on the io scheduler and its result arrives on the main thread;
        // bindUntilEvent(DESTROY) drops it once the fragment is destroyed. The store id comes from
        // PermissionsHolder.piStoreId.
        mInventoryService.submitFixedAssetsData(PermissionsHolder.piStoreId,inventorySubmitRawBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(inventoryReturnSubmitBean -> mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean,statusId), e -> {
                    // Every failure is reported as errorType 1. GalroVioException carries its own
                    // message, IOException maps to the network error string, and anything else
                    // maps to the system error string.
                    if (e instanceof GalroVioException){
                        mView.onError(1,((GalroVioException)e).getError());
                    }else if (e instanceof IOException){
                        mView.onError(1,CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.onError(1,CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });
    }
}
