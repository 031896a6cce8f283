/*
 * Pairs presenter requests with view callbacks for adding dishes and materials to a purchase
 * order. Each presenter query has a matching on…Result method that receives the loaded list, and
 * showError takes a code and a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface PurchaseOrderAddDishContract {

    interface Presenter extends BasePresenter {

        void getPurchaseAddDishType(long storeId,long[] dishTypes);

        void getPurchaseAddDishDetail(long storeId,long dishType,String dishName,long[] selectids);

        void getPurchaseAddMaterialType(long mstoreid, long[] selectids, String keyword,int materialType);

        void getPurchaseAddMaterialDetail(long storeId,long materType,String keyword,long[] selectids,String deliveryDate,int deliveryTimeSection);
    }

    /**
     * The BaseView type arguments are this contract's Presenter and the rxlifecycle ActivityEvent.
     * The view's lifecycle events are therefore activity events, not fragment events as in the
     * inventory presenter.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseAddDishTypeResult(List<PurchaseAddDishTypeLisBean> data);

        void onPurchaseAddDishDetailResult(List<PurchaseAddDishGetDishDetailBean> data);

        void onPurchaseAddMaterialTypeResult(List<PurchaseOrderAddMaterialTypeBean> data);

        void onPurchaseAddMaterialDetailResult(List<PurchaseMaterialListBean.MaterialListBean> data);

        void showError(int code, String msg);
    }
}
