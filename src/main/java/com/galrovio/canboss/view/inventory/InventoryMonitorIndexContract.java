package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * 监盘单 (older screen): the supervisor corrects a submitted count's quantities and remarks and
 * confirms it.
 */
public interface InventoryMonitorIndexContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryMonitorNoDetailData(InventoryMonitorNoDetailBean bean);

        void returnInventoryMonitorConfirmResult(InventoryMonitorConfirmOkBean bean);

        /** 1 loading failed, 2 confirming failed, 3 the count is already confirmed. */
        void onError(int errorType, String errorDesc);
    }

    interface Presenter extends BasePresenter {
        void getInventoryMonitorNoDetailData(long countId);

        void inventoryMonitorConfirmData(List<InventoryMonitorNoDetailBean.MaterialListBean> materials, long countId);
    }
}
