/*
 * Turns an InventoryRawBean into an InventorySubmitBean, posts it to InventoryService and reports
 * the outcome to the view. Two synchronous Rx pipelines copy the dish and material lists first.
 * The network call then runs on the io scheduler, and its result or error comes back on the main
 * thread. The statusId given by the caller goes unchanged into both the request and the success
 * callback.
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
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InventoryRawMaterialPresenter implements InventoryRawMaterialContract.Presenter {

    InventoryRawMaterialContract.View mView;
    InventoryService mInventoryService;

    @Inject
    public InventoryRawMaterialPresenter(InventoryRawMaterialContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    /**
     * Builds the request from the bean's countId plus the caller's departmentId and statusId. Each
     * dish keeps only dishId and quantity, and each material keeps only isNetWeight, materialId
     * and quantity.
     */
    @Override
    public void submitRawMaterialData(InventoryRawBean inventoryRawBean, long departmentId, final int statusId) {

        final InventorySubmitBean inventorySubmitRawBean = new InventorySubmitBean();

        inventorySubmitRawBean.setCountId(inventoryRawBean.getCountId());
        inventorySubmitRawBean.setDepartmentId(departmentId);
        inventorySubmitRawBean.setStatusId(statusId);

        // Observable.from with no scheduler emits on the calling thread, so toList delivers and
        // setDishList runs before this method moves on. An empty dish list gives an empty list
        // rather than leaving the field unset.
        Observable.from(inventoryRawBean.getDishList()).map(new Func1<InventoryRawBean.MaterialListBean, InventorySubmitBean.DishListBean>() {
            @Override
            public InventorySubmitBean.DishListBean call(InventoryRawBean.MaterialListBean dishListBean) {

                InventorySubmitBean.DishListBean o = new InventorySubmitBean.DishListBean();

                o.setDishId(dishListBean.getDishId());
                o.setQuantity(dishListBean.getQuantity());

                return o;
            }

        }).toList().subscribe(new Action1<List<InventorySubmitBean.DishListBean>>() {
            @Override
            public void call(List<InventorySubmitBean.DishListBean> dishList) {
                inventorySubmitRawBean.setDishList(dishList);
            }
        });

        // The material list is copied the same synchronous way. That makes sure the list is set
        // before the submit below builds its request.
        Observable.from(inventoryRawBean.getMaterialList()).map(new Func1<InventoryRawBean.MaterialListBean, InventorySubmitBean.MaterialListBean>() {
            @Override
            public InventorySubmitBean.MaterialListBean call(InventoryRawBean.MaterialListBean materialListBean) {
                InventorySubmitBean.MaterialListBean o = new InventorySubmitBean.MaterialListBean();

                o.setIsNetWeight(materialListBean.getIsNetWeight());
                o.setMaterialId(materialListBean.getMaterialId());
                o.setQuantity(materialListBean.getQuantity());

                return o;
            }


        }).toList().subscribe(new Action1<List<InventorySubmitBean.MaterialListBean>>() {
            @Override
            public void call(List<InventorySubmitBean.MaterialListBean> materialList) {
                inventorySubmitRawBean.setMaterialList(materialList);
            }
        });

        // The store id is read from the static PermissionsHolder.piStoreId at call time. The
        // request runs on Schedulers.io and results are observed on the Android main thread.
        // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so the view gets
        // no callback after that.
        mInventoryService.submitRawMaterialData(PermissionsHolder.piStoreId, inventorySubmitRawBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Action1<InventoryReturnSubmitBean>() {
                        @Override
                        public void call(InventoryReturnSubmitBean inventoryReturnSubmitBean) {

                            // The statusId handed back here is the same value that was put into
                            // the request.
                            mView.returnSubmitInventoryResultData(inventoryReturnSubmitBean,statusId);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // Every failure is reported with code 1. A GalroVioException passes
                            // its own error text, an IOException becomes the network_error string,
                            // and anything else becomes the system_error string.
                            if (e instanceof GalroVioException) {
                                mView.onError(1,((GalroVioException) e).getError());
                            } else if (e instanceof IOException) {
                                mView.onError(1, CanBossAppContext.getInstance().getString(R.string.network_error));
                            } else {
                                mView.onError(1,CanBossAppContext.getInstance().getString(R.string.system_error));
                            }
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
