/*
 * Declares the contract between the inventory home screen and its presenter. The presenter loads
 * the user's stalls and, for one department, its raw-material, easy-consumption or fixed-asset
 * inventory data. The view gets each result through its own return callback and failures through
 * getUserStallsFail or onError.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface InventoryIndexContract {

    interface Presenter extends BasePresenter {

        void getUserStallsList();

        void getStallsRawMaterialInventoryData
                (long departmentId, Long countId);

        void getStallsEasyConsumptionInventoryData
                (long departmentId, Long countId);

        void getStallsFixedAssetsInventoryData
                (long departmentId, Long countId);
    }

    interface InventoryIndexView extends BaseView<Presenter, ActivityEvent> {

        void returnUserStallsList(List<BaseTitleActivity.TitleItem> list);

        void getUserStallsFail(String msg);

        void returnRawMaterialInventoryData(InventoryRawBean bean);

        void returnEasyConsumptionInventoryData(InventoryRawBean bean);

        void returnFixedAssetsInventoryData(InventoryRawBean bean);

        /**
         * Reports a failed category load; InventoryIndexPresenter passes 1, 2 or 3 as
         * inventoryType for raw material, easy consumption and fixed assets, and always 2 as
         * severityLevel.
         */
        void onError(int inventoryType, int severityLevel, String msg);
    }
}
