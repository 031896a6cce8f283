/*
 * Contract between the self-purchase receipt entry screen and its presenter: the view asks for a
 * save, then hears back either the new receipt's id or an error message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/** Entering a self-purchase receipt (临时进货). */
public interface PurchaseTemporaryContract {

    interface Presenter extends BasePresenter {
        void saveTemporaryReceipt(long departmentId, String receiptDate, List<PurchaseMaterialDetailBean> lines);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * receiptId is the value the service returned for the saved receipt.
         */
        void onReceiptSaved(long receiptId);

        void showError(String message);
    }
}
