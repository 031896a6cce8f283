package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The 采购单 tab: the suppliers to filter by and a page of purchase orders.
 */
public interface PurchaseOrderContract {

    interface Presenter extends BasePresenter {
        void findSuppliers();

        void getPurchaseHaveOrderDetail(int page, int pageSize, Long supplierId, int statusCode, int dateCode);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void onPurchaseHaveOrderDetailResult(PurchaseHaveOrderDetailBean result);

        void showError(int errorCode, String errorMsg);

        /** null when they could not be had. */
        void findSuppliersResponse(List<ReturnSupplier> supplierBean);
    }
}
