/*
 * Pairs a view that shows a loaded count or an error text with a presenter that loads the count by
 * its id; the presenter answers only through these two view callbacks.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * 已监盘详情 (older screen): a supervised count, read only.
 */
public interface InventoryMonitorCompleteContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryMonitorCompleteData(InventoryMonitorNoDetailBean bean);

        void onError(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * The result arrives later, on the main thread, through one of the view's two callbacks.
         */
        void getInventoryMonitorCompleteData(long countId);
    }
}
