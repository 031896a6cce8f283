package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * 监盘历史: the counts waiting for the supervisor (status 1) or supervised (status 2), a page at a time.
 */
public interface InventoryMonitorHistoryContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryMonitorHistoryData(InventoryMonitorWaitDisposeBean bean, int status);

        void onError(int errorType, String errorDesc);
    }

    interface Presenter extends BasePresenter {
        void getInventoryMonitorHistoryData(int status, long departmentId, int page, int pageSize);
    }
}
