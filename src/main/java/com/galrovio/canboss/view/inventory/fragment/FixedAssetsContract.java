/*
 * Pairs a fixed-assets view and presenter. The presenter submits a bean with a department id and
 * status id. The view receives the result together with that status, or an error type with its
 * message.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface FixedAssetsContract {
    interface View extends BaseView<Presenter, FragmentEvent> {
        /**
         * Receives the server reply along with the status id that was submitted, so the view can
         * tell a save from a submit.
         */
        void returnSubmitInventoryResultData(InventoryReturnSubmitBean bean, int statusId);

        void onError(int errorType, String msg);

    }

    interface Presenter extends BasePresenter {
        void submitFixedAssetsInventoryData(InventoryRawBean inventoryRawBean, long departmentId, int statusId);
    }
}
