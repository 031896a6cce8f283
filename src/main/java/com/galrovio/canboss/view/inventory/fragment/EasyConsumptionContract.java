/*
 * Contract for the easy-consumption inventory fragment. The presenter submits a counted
 * InventoryRawBean for a department together with an inventoryType. The view receives either the
 * submit result or an error message, and both callbacks also carry an inventoryType.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface EasyConsumptionContract {

    interface Presenter extends BasePresenter {
        void submitEasyConsumptionInventoryData
                (InventoryRawBean inventoryRawBean, long departmentId, int inventoryType);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void returnSubmitInventoryResultData(InventoryReturnSubmitBean bean, int inventoryType);

        void onError(int inventoryType, String msg);
    }
}
