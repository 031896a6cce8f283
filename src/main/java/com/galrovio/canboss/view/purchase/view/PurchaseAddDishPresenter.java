/*
 * Turns each request object into a PurchaseService call and passes the reply straight to the view,
 * keeping no state of its own. Both calls go through PurchaseCalls, which runs them on the io
 * scheduler, returns on the main thread and stops delivery once the activity is destroyed. On
 * failure the error code is dropped and only the message is shown.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class PurchaseAddDishPresenter implements PurchaseAddDishContract.Presenter {
    private final PurchaseAddDishContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseAddDishPresenter(PurchaseAddDishContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getMaterialCategory(PurchaseTempAddMaterialTypeReq req) {
        // The request's material ids go as one comma-joined string, with no ids when the array is
        // null.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getTemporaryMaterialTypes(req.getMaterialCategory(), PurchaseCalls.ids(req.getMaterialId())),
                mView::showMaterialCategory, (code, msg) -> mView.showError(msg));
    }

    @Override
    public void getMaterialDetail(PurchaseTempAddMaterialDetailReq req) {
        // Class, ids and name from the request are passed in that order to the search call.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getTemporaryMaterials(req.getMaterialClass(), PurchaseCalls.ids(req.getMaterialId()), req.getMaterialName()),
                mView::onMaterialDetail, (code, msg) -> mView.showError(msg));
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
