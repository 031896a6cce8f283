/*
 * Declares the raw-material screen's two roles. The presenter submits a raw bean for a department
 * with a status. The view receives either the submit result together with an int, or an error type
 * with a message.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface InventoryRawMaterialContract {
    interface View extends BaseView<Presenter, FragmentEvent> {
        void returnSubmitInventoryResultData(InventoryReturnSubmitBean inventoryReturnSubmitBean, int toTempSave);
        void onError(int errorType, String msg);
    }

    interface Presenter extends BasePresenter {
        void submitRawMaterialData(InventoryRawBean inventoryRawBean, long departmentId, int statusId);
    }
}
