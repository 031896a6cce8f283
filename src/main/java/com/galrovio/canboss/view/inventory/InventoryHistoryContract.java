package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * 盘点历史: one page of counts filtered by department, state and date.
 */
public interface InventoryHistoryContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryHistoryData(InventoryHistoryResponseBean bean);

        /** state 2: the page could not be loaded */
        void onError(int state, String msg);
    }

    interface Presenter extends BasePresenter {
        void getInventoryHistoryData(int page, int pageSize, long departmentId, long state, int dateId);
    }
}
