/*
 * The confirm screen calls submitAllocationOrder with both product-line ids, an operation type and
 * the picked materials. The presenter answers with a transfer id through returnSubmitResult, or
 * with a message through onError.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;

/**
 * 发起调拨-确认下单: the order is placed and its id handed back.
 */
public interface InventoryAllocationConfirmContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnSubmitResult(long transferId);

        void onError(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void submitAllocationOrder(long fromProductLineId, long toProductLineId, int operType,
                                   ArrayList<InventoryAllocationMaterialDetailBean> materialList);
    }
}
