/*
 * Pairs the receiving list fragments with their presenter. The wait and received lists are fetched
 * per department, and a merge posts a ReceiptPurchasesMergeBean.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The 待收货 tab (suppliers waiting, a single receipt merged to be received) and the 已收货 tab.
 */
public interface ReceivingListContract {

    /**
     * Bound to FragmentEvent because the views are fragments. Results arrive without a success
     * flag, and failures come separately through onError.
     */
    interface View extends BaseView<Presenter, FragmentEvent> {
        void onWaitReceiptSuppliers(List<WaitReceiptSupplierBean> suppliers);

        void onReceivedList(List<ReceiptSupplierListResponse.ReceiptSupplierResult> receipts);

        void onReceiptPurchasesMerge(ReceiptMergeBean bean);

        void onError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getWaitReceiptSuppliers(long departmentId);

        void getReceivedList(long departmentId);

        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}
