/*
 * Presenter and view pair for one store: storeGrossDetailAndroidActivate takes the store id. The
 * view receives the gross detail bean through the matching response method or an error message
 * through onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;

/**
 * Pre-activation data check of profit management for one store.
 */
public interface ProfitActivateDetailContract {
    interface Presenter extends BasePresenter {
        void storeGrossDetailAndroidActivate(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void storeGrossDetailAndroidActivateResponse(ProfitStoreGrossDetailBean storeGrossDetailBean);

        void onError(String msg);
    }
}
