/*
 * Links the confirm screen to its presenter. The screen asks for one purchase request's detail by
 * id and gets the bean, or an error code and its message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseConfirmContract {

    interface Presenter extends BasePresenter {
        void purchaseGetOrderDetail(long applyPurchaseId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseOrderDetailResult(PurchaseGetOrderDetailBean bean);
        void showError(int errorCode, String msg);
    }
}
