/*
 * Loads and submits an inventory count for the confirm screen. getInventoryConfirmOkDetailData
 * fetches the raw count on an IO thread and hands it to the view on the main thread.
 * submitInventoryMaterial copies the raw count's material list, and for type 1 also its dish list,
 * into a fresh InventorySubmitBean, then picks one of three service calls by inventory type. Every
 * network call is bound to the view's DESTROY event. Failures reach the view as a message plus a
 * status code that separates a load failure from a submit failure.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class InventoryConfirmOkPresenter implements InventoryConfirmOkContract.Presenter {

    /**
     * Both references come from the constructor and are never replaced, so the presenter serves
     * exactly one view.
     */
    private InventoryConfirmOkContract.View mView;
    private InventoryService mInventoryService;

    @Inject
    InventoryConfirmOkPresenter(InventoryConfirmOkContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    /**
     * The lifecycle hooks do no work; requests are tied to the view only through bindUntilEvent.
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


    @Override
    public void getInventoryConfirmOkDetailData(long countId) {
        // Runs the request on Schedulers.io and delivers it on the main thread; once the activity
        // reaches DESTROY the subscription ends and neither callback runs.
        mInventoryService.getInventoryConfirmOkDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<InventoryRawBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        materialListBeen -> mView.returnInventoryConfirmOkDetailData(materialListBeen)
                        , e -> {
                            // GalroVioException carries its own message, IOException maps to
                            // network_error, and everything else maps to system_error. Status 1
                            // marks a load failure.
                            if (e instanceof GalroVioException) {
                                mView.onError(((GalroVioException) e).getError(), 1);
                            } else if (e instanceof IOException) {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error), 1);
                            } else {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error), 1);
                            }
                        });
    }

    @Override
    public void submitInventoryMaterial(InventoryRawBean inventoryRawBean, long departmentId, int inventoryType) {
        // The submit bean carries only the count id, the given department id, a fixed status id of
        // 2 and the copied lists.
        InventorySubmitBean inventorySubmitRawBean = new InventorySubmitBean();
        inventorySubmitRawBean.setCountId(inventoryRawBean.getCountId());
        inventorySubmitRawBean.setDepartmentId(departmentId);
        inventorySubmitRawBean.setStatusId(2);
        // Only raw-material counts (type 1) send dishes; for other types setDishList is never
        // called.
        if (inventoryType == 1) {
            // Observable.from with no scheduler runs synchronously, so the list is set on the bean
            // before the switch below sends it; for three dishes the bean gets a three-item list
            // holding only dish id and quantity.
            Observable.from(inventoryRawBean.getDishList())
                    .map(dishListBean -> {
                        InventorySubmitBean.DishListBean submitDishListBean = new InventorySubmitBean.DishListBean();
                        submitDishListBean.setDishId(dishListBean.getDishId());
                        submitDishListBean.setQuantity(dishListBean.getQuantity());
                        return submitDishListBean;
                    })
                    .toList()
                    .subscribe(dishList -> inventorySubmitRawBean.setDishList(dishList));
        }

        // Material lists are copied for every type, keeping isNetWeight, materialId and quantity;
        // an empty source list still yields an empty list through toList, not null.
        Observable.from(inventoryRawBean.getMaterialList())
                .map(materialListBean -> {
                    InventorySubmitBean.MaterialListBean materialBean = new InventorySubmitBean.MaterialListBean();
                    materialBean.setIsNetWeight(materialListBean.getIsNetWeight());
                    materialBean.setMaterialId(materialListBean.getMaterialId());
                    materialBean.setQuantity(materialListBean.getQuantity());
                    return materialBean;
                })
                .toList()
                .subscribe(materialList -> inventorySubmitRawBean.setMaterialList(materialList));

        // Types 1, 2 and 3 choose the raw-material, easy-consumption and fixed-assets endpoints;
        // any other value sends nothing and the view gets no callback.
        switch (inventoryType) {
            case 1:
                submitRawMaterialData(inventorySubmitRawBean);
                break;
            case 2:
                submitEasyConsumptionData(inventorySubmitRawBean);
                break;
            case 3:
                submitFixedAssetsData(inventorySubmitRawBean);
                break;
            default:
                break;
        }
    }

    /**
     * Reads PermissionsHolder.piStoreId at call time, so the value current at submit is used;
     * errors report status 2 so the view can tell them from load failures.
     */
    private void submitRawMaterialData(InventorySubmitBean inventorySubmitRawBean) {
        mInventoryService.submitRawMaterialData(PermissionsHolder.piStoreId, inventorySubmitRawBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<InventoryReturnSubmitBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        inventoryReturnSubmitBean -> mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean)
                        , e -> {
                            if (e instanceof GalroVioException) {
                                mView.onError(((GalroVioException) e).getError(), 2);
                            } else if (e instanceof IOException) {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error), 2);
                            } else {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error), 2);
                            }
                        });
    }

    /**
     * Same flow as the raw-material submit; only the service method differs, and results and
     * errors reach the view in the same way.
     */
    private void submitEasyConsumptionData(InventorySubmitBean inventorySubmitRawBean) {
        mInventoryService.submitEasyConsumptionlData(PermissionsHolder.piStoreId, inventorySubmitRawBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<InventoryReturnSubmitBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        inventoryReturnSubmitBean -> mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean)
                        , e -> {
                            if (e instanceof GalroVioException) {
                                mView.onError(((GalroVioException) e).getError(), 2);
                            } else if (e instanceof IOException) {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error), 2);
                            } else {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error), 2);
                            }
                        });
    }

    /**
     * Fixed-assets variant of the same submit flow, with status 2 on every error path.
     */
    private void submitFixedAssetsData(InventorySubmitBean inventorySubmitRawBean) {
        mInventoryService.submitFixedAssetsData(PermissionsHolder.piStoreId, inventorySubmitRawBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<InventoryReturnSubmitBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        inventoryReturnSubmitBean -> mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean)
                        , e -> {
                            if (e instanceof GalroVioException) {
                                mView.onError(((GalroVioException) e).getError(), 2);
                            } else if (e instanceof IOException) {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error), 2);
                            } else {
                                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error), 2);
                            }
                        });
    }
}
