/*
 * The presenter sends one PurchaseAddMaterialReq. The view gets the resulting
 * PurchaseTempAddMaterialBean on success, or an int error code with a message on failure.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTempAddMaterialBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseAddMaterialReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/** Adding a material bought off the catalogue to a self-purchase. */
public interface PurchaseTempAddMaterialContract {

    interface Presenter extends BasePresenter {
        void purchaseTempAddMaterial(PurchaseAddMaterialReq req);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseAddMaterialResult(PurchaseTempAddMaterialBean bean);

        void showError(int errorCode, String errorMsg);
    }
}
