/*
 * Sends every picker request through one load helper. The helper runs the call on the IO
 * scheduler, delivers on the main thread, binds the subscription to the activity's destroy event
 * and tags any failure with the caller's step before passing it to the view.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReturnService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the departments, the material classes and the materials that can be returned; a failure
 * reaches the view with the step it happened at (1 departments, 2 classes, 3 materials).
 */
public class ReturnMaterialPresenter implements ReturnMaterialContract.Presenter {
    ReturnService mReturnService;
    ReturnMaterialContract.View mView;

    @Inject
    public ReturnMaterialPresenter(ReturnService returnService, ReturnMaterialContract.View view) {
        mReturnService = returnService;
        mView = view;
    }

    /**
     * The caller fixes step: findDepts passes 1, findMaterialClasses passes 2 and both material
     * lookups pass 3. A failed search and a failed class listing therefore look the same to the
     * view.
     */
    private <T> void load(Observable<T> call, int step, Action1<T> onNext) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onNext, throwable -> mView.onErrorCaughted(step, MainPresenter.errorMessage(throwable)));
    }

    @Override
    public void findDepts() {
        load(mReturnService.findReturnDepts(PermissionsHolder.piStoreId), 1, mView::showDepts);
    }

    @Override
    public void findMaterialClasses() {
        load(mReturnService.findMaterialClasses(PermissionsHolder.piStoreId), 2, mView::showMaterialClasses);
    }

    @Override
    public void findMaterialsByClassId(long classId) {
        // The class id is set and the name left null. findMaterials does the reverse, so one
        // service method serves both lookups.
        load(mReturnService.findMaterials(PermissionsHolder.piStoreId, classId, null), 3,
                materials -> mView.showMaterials(materials, true));
    }

    @Override
    public void findMaterials(String name) {
        // Search results go to showSearchMaterials rather than showMaterials.
        load(mReturnService.findMaterials(PermissionsHolder.piStoreId, null, name), 3, mView::showSearchMaterials);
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
