/*
 * Presenter for the inventory home screen that turns view requests into InventoryService calls
 * scoped to the store id in PermissionsHolder.piStoreId. Each loader runs its request on the IO
 * scheduler, delivers on the Android main thread, and binds the subscription to the view until
 * ActivityEvent.DESTROY, so results stop arriving after the activity is destroyed. Results go to
 * the view's matching return callback. Failures are mapped to a message and sent to
 * getUserStallsFail or to onError with a category code. The presenter holds no state beyond its
 * two injected collaborators.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 盘点首页
 */
public class InventoryIndexPresenter implements InventoryIndexContract.Presenter {

    InventoryService mInventoryService;
    InventoryIndexContract.InventoryIndexView mInventoryIndexView;

    /**
     * Called by InventoryIndexPresenter_Factory with the service and view pulled from its
     * providers at get time.
     */
    @Inject
    public InventoryIndexPresenter(InventoryService inventoryService, InventoryIndexContract.InventoryIndexView inventoryIndexView) {
        this.mInventoryService = inventoryService;
        this.mInventoryIndexView = inventoryIndexView;
    }

    /**
     * start, stop and onDestroy are empty; pending requests are dropped only through
     * bindUntilEvent(DESTROY) in each loader.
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
    public void getUserStallsList() {

        // The service emits a list of stall beans. flatMap(Observable::from) splits it into single
        // beans, and map turns each into a TitleItem holding department name, department id,
        // today, warehouse flag and selected flag. toList then gathers the items back in emission
        // order. An empty service list still yields one callback with an empty list.
        mInventoryService.getUserStallsList(PermissionsHolder.piStoreId)
                .flatMap(Observable::from)
                .map(bean -> new BaseTitleActivity.TitleItem(bean.getDepartmentName(), bean.getDepartmentId(),
                        bean.getToday(), bean.getIsWarehouse(), bean.getIsSelected()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mInventoryIndexView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        titleItems -> {
                            // Runs on the main thread because of observeOn, so the view may touch
                            // widgets directly.
                            mInventoryIndexView.returnUserStallsList(titleItems);
                        },
                        throwable -> {
                            // Error mapping shared by every loader here: a GalroVioException shows
                            // its own message, an IOException shows network_error, and anything
                            // else shows system_error.
                            if(throwable instanceof GalroVioException){
                                mInventoryIndexView.getUserStallsFail(((GalroVioException) throwable).getError());
                            }else if(throwable instanceof IOException){
                                mInventoryIndexView.getUserStallsFail(CanBossAppContext.getInstance().getString(R.string.network_error));
                            }else {
                                mInventoryIndexView.getUserStallsFail(CanBossAppContext.getInstance().getString(R.string.system_error));
                            }
                        }
                );

    }

    @Override
    public void getStallsRawMaterialInventoryData(long departmentId, Long countId) {

        // Same scheduling and lifecycle binding as the stall list, but the bean is passed through
        // without mapping. A null countId is forwarded to the service as given.
        mInventoryService.getStallsRawMaterialInventoryData
                (PermissionsHolder.piStoreId, departmentId, countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mInventoryIndexView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(inventoryRawBean -> {
                    mInventoryIndexView.returnRawMaterialInventoryData(inventoryRawBean);
                }, throwable -> {
                    if(throwable instanceof GalroVioException){
                        // Category code 1 marks a raw-material failure and 2 is the severity used
                        // by all three loaders. The message follows the same three-way mapping as
                        // getUserStallsList.
                        mInventoryIndexView.onError(1, 2, ((GalroVioException) throwable).getError());
                    }else if(throwable instanceof IOException){
                        mInventoryIndexView.onError(1, 2, CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mInventoryIndexView.onError(1, 2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });

    }

    @Override
    public void getStallsEasyConsumptionInventoryData(long departmentId, Long countId) {

        mInventoryService.getStallsEasyConsumptionInventoryData
                (PermissionsHolder.piStoreId, departmentId, countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mInventoryIndexView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(inventoryRawBean -> {
                    mInventoryIndexView.returnEasyConsumptionInventoryData(inventoryRawBean);
                }, throwable -> {
                    if(throwable instanceof GalroVioException){
                        // Code 2 here marks an easy-consumption failure; the second argument is
                        // the shared severity.
                        mInventoryIndexView.onError(2, 2, ((GalroVioException) throwable).getError());
                    }else if(throwable instanceof IOException){
                        mInventoryIndexView.onError(2, 2, CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mInventoryIndexView.onError(2, 2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });

    }

    @Override
    public void getStallsFixedAssetsInventoryData(long departmentId, Long countId) {

        mInventoryService.getStallsFixedAssetsInventoryData
                (PermissionsHolder.piStoreId, departmentId, countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mInventoryIndexView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(inventoryRawBean -> {
                    mInventoryIndexView.returnFixedAssetsInventoryData(inventoryRawBean);
                }, throwable -> {
                    if(throwable instanceof GalroVioException){
                        // Code 3 marks a fixed-asset failure, keeping the view able to tell the
                        // three loaders apart.
                        mInventoryIndexView.onError(3, 2, ((GalroVioException) throwable).getError());
                    }else if(throwable instanceof IOException){
                        mInventoryIndexView.onError(3, 2, CanBossAppContext.getInstance().getString(R.string.network_error));
                    }else {
                        mInventoryIndexView.onError(3, 2, CanBossAppContext.getInstance().getString(R.string.system_error));
                    }
                });

    }
}
