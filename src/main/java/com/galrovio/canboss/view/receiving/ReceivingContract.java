package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The receiving home (its departments) and a supplier's receipts, merged to be received as one.
 */
public interface ReceivingContract {

    interface ReceivingView extends BaseView<Presenter, ActivityEvent> {
        void onReceivingDepartments(boolean isSuccess, List<ReceivingDepartmentsBean> departments, String msg);

        void onWaitReceiptSupplierPurchases(boolean isSuccess, List<WaitReceiptSupplierPurchasesBean> data, String msg);

        void onReceiptPurchasesMerge(boolean isSuccess, ReceiptMergeBean data, String msg);

        /** The receipts changed meanwhile: they load again and msg says why. */
        void onReceiptPurchasesMergeRefresh(String msg);
    }

    interface Presenter extends BasePresenter {
        void getReceivingDepartments();

        void getWaitReceiptPurchasesList(long supplierId);

        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}
