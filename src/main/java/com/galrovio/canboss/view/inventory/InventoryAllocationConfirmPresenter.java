/*
 * Builds the transfer submission and sends it to InventoryService for the confirm screen.
 * submitAllocationOrder copies the two department ids and the operation type into a submit bean,
 * reduces each selected material to its id and quantity, and posts the bean on the io scheduler.
 * The result is delivered on the main thread only while the activity is alive, either as the new
 * transfer id or as one of three error messages. start, stop and onDestroy do nothing.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryAllocationConfirmPresenter implements InventoryAllocationConfirmContract.Presenter {

    InventoryAllocationConfirmContract.View mView;

    InventoryService mInventoryService;

    @Inject
    public InventoryAllocationConfirmPresenter(InventoryAllocationConfirmContract.View mView,InventoryService mInventoryService) {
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
    public void submitAllocationOrder(long fromProductLineId, long toProductLineId, int operType, ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterialList) {
       InventoryAllocationConfirmSubmitBean mPostBean =  new InventoryAllocationConfirmSubmitBean();
        mPostBean.setFromProductLineId(fromProductLineId);
        mPostBean.setToProductLineId(toProductLineId);
        mPostBean.setOperType(operType);

        // Observable.from with no scheduler runs synchronously, so the material list is set on
        // mPostBean before the request below is built. Only the material id and num of each item
        // are copied.
        Observable.from(mAddMaterialList).map(bean ->{
            InventoryAllocationConfirmSubmitBean.MaterialListBean mMaterialListBean = new InventoryAllocationConfirmSubmitBean.MaterialListBean();
            mMaterialListBean.setMaterialId(bean.getMaterialId());
            mMaterialListBean.setNum(bean.getNum());
            return mMaterialListBean;
        }).toList().subscribe(mPostBean::setMaterialList);


        // The store id is passed for both leading parameters.
        mInventoryService.submitAllocationOrder(PermissionsHolder.piStoreId,PermissionsHolder.piStoreId,mPostBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(orderCommitBackBean -> {
                    mView.returnSubmitResult(orderCommitBackBean.getTransferId());
                }, throwable -> {

                    // A GalroVioException shows its own error text, an IOException shows the
                    // network error string, and anything else shows the system error string.
                    if(throwable instanceof GalroVioException){
                        mView.onError(((GalroVioException) throwable).getError());
                    }else if(throwable instanceof IOException){
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));

                    }

                });

    }
}
