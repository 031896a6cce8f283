/*
 * Contract for one self-purchase receipt's detail: the presenter fetches it by receipt id, and the
 * view receives the detail or an error message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemHistoryDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseTemporaryOrderContract {

    interface Presenter extends BasePresenter {
        void getPurchaseHistoryDetail(long receiptId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseHistoryDetail(PurchaseTemHistoryDetailBean detail);
        void showError(String message);
        void errorLoadAgain();
    }
}
