package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * A received receipt: its materials, who delivered it, and its inspection.
 */
public interface ReceivingCompleteDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onReceivingCompleteDetail(boolean success, ReceiptCompleteDetailBean bean, String msg);

        void onReceivingCompleteDetailDelivery(boolean success, CommonResult result, String msg);

        void onReceivedDetail(boolean success, ReceivedDetailBean bean, String msg);

        /** The inspector's quantities were saved (the examine screen; the others have no use for it). */
        default void onExamined(boolean success, String msg) {
        }
    }

    interface Presenter extends BasePresenter {
        void getReceivedDetail(long receiptId);

        void postReceivingCompleteDetailDelivery(ReceiptDeliveryRequestBean bean);
    }
}
