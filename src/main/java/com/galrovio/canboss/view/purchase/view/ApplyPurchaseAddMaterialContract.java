/*
 * The add-material screen for purchases: the presenter takes the materials already on the order
 * and loads material types, materials and their suppliers for a department and delivery slot. The
 * view gets one callback per request, plus showError for failures. The View is a BaseView tied to
 * the presenter and to rxlifecycle's ActivityEvent.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import java.util.ArrayList;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ApplyPurchaseAddMaterialContract {

    interface Presenter extends BasePresenter {
        void setData(ArrayList<PurchaseMaterialListBean.MaterialListBean> data);
        /**
         * alreadyIds passes the ids of materials already chosen along with the department and
         * delivery slot.
         */
        void getType(long departmentId, long[] alreadyIds, String deliveryDate, int deliveryTimeSection);
        void getAllMaterial(long departmentId, String deliveryDate, int deliveryTimeSection);
        void getMaterialSupplier(String deliveryDate, int deliveryTimeSection);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getTypeResponse(List<PurchaseOrderAddMaterialTypeBean> data);
        void getMaterialFromTypeResponse(List<PurchaseMaterialListBean.MaterialListBean> data);
        /**
         * Carries no data; the view only learns that the supplier request has finished.
         */
        void getMaterialSupplierResponse();
        /** type 1: the whole page failed, 2: the material list failed */
        void showError(int type, String msg);
    }
}
