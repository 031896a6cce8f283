/*
 * Pairs the view and presenter sides of the inventory confirm screen: the presenter loads one
 * count's detail and submits it, and reports back through the view's result and error callbacks.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface InventoryConfirmOkContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * The presenter passes status 1 for a failed detail load and 2 for a failed submit.
         */
        void onError(String errorMsg, int status);

        void returnInventoryConfirmOkDetailData(InventoryRawBean inventoryRawBean);

        void returnSubmitInventoryResultData(InventoryReturnSubmitBean data);

    }

    interface Presenter extends BasePresenter {
        void getInventoryConfirmOkDetailData(long countId);

        void submitInventoryMaterial(InventoryRawBean inventoryRawBean, long departmentId, int inventoryType);

    }
}
