/*
 * Couples the material-picking presenter to its screen. The screen asks for categories or for
 * material details, each described by a request object. It receives the matching list, or a
 * message when the call fails.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/** Picking catalogue materials for a self-purchase (PurchaseAddDishActivity, and its search). */
public interface PurchaseAddDishContract {

    interface Presenter extends BasePresenter {
        void getMaterialCategory(PurchaseTempAddMaterialTypeReq req);

        /**
         * Answered through onMaterialDetail with the list as the service returns it, or through
         * showError.
         */
        void getMaterialDetail(PurchaseTempAddMaterialDetailReq req);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showMaterialCategory(java.util.List<PurchaseTemporaryCategoryBean> list);

        void onMaterialDetail(java.util.List<PurchaseMaterialDetailBean> list);

        void showError(String message);
    }
}
