/*
 * Links the purchase history screen to its presenter. The screen asks for one page of past
 * requests and gets that page's bean, or an error code and message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseDetailHistoryContract {

    interface Presenter extends BasePresenter {
        void getPurchaseDetailHistory(int page);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseDetailHistoryResult(PurchaseHaveOrderDetailBean result);
        void showError(int errorCode, String msg);
    }
}
