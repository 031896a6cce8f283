/*
 * Contract for confirming several purchase applications at once with an inspector. The presenter
 * sends the application ids and the inspector id, and the view gets a list of result beans or a
 * long code with a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface PurchaseSelectCheckerContract {

    interface Presenter extends BasePresenter {
        /** checkerId 0 = no inspector. */
        void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onPurchaseConfirmAllOrderResult(List<PurchaseConfirmAllOrderBean> result);

        void showError(long errorCode, String msg);
    }
}
