/*
 * One request carries a SmartStoreSpeedBean, the store id and a long type together. The view gets
 * a CommonResult on success, or a message through onError on failure.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;

/**
 * Speed-management activation despite the slow dishes.
 */
public interface SpeedActivateLookExceptionDishContract {
    interface Presenter extends BasePresenter {
        void speedSaveTimeOrActivate(SmartStoreSpeedBean timeBean, long storeId, long type);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void speedSaveTimeOrActivateResponse(CommonResult result);

        void onError(String errorMessage);
    }
}
