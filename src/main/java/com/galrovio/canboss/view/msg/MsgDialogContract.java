package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;

/**
 * The new-message dialog: the unread count decides between the message centre and the message's
 * own screen; a count (盘点) message first needs the sheet's state.
 */
public interface MsgDialogContract {
    interface View {
        void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean response, String message);

        void onGetMessageNumber(boolean result, int data, String message);
    }

    interface Presenter {
        void onGetMessageNumber();

        void getInventoryMonitorNoDetailData(long countId);
    }
}
