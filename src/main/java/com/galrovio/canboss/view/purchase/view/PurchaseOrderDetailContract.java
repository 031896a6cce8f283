/*
 * Contract for the order-detail screen: the presenter fetches one purchase's detail by id, and the
 * view gets the detail bean or an int code with a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseOrderDetailContract {

    interface Presenter extends BasePresenter {
        void getPurchaseHaveOrderDetail(long purchaseId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseHaveOrderDetailResult(PurchaseOrderDetailBean detail);
        void showError(int code, String msg);
    }
}
