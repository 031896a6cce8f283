/*
 * Requests one store's gross detail from SmartManagerService. It routes the call through
 * SmartCalls.call, passing the screen's DESTROY binding and the view's response and onError
 * methods as the two callbacks. The presenter keeps no state beyond the service and the view.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;

import javax.inject.Inject;

public class ProfitActivateDetailPresenter implements ProfitActivateDetailContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitActivateDetailContract.View mView;

    @Inject
    ProfitActivateDetailPresenter(SmartManagerService service, ProfitActivateDetailContract.View view) {
        mService = service;
        mView = view;
    }

    /**
     * No lifecycle work; each request stands on its own.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void storeGrossDetailAndroidActivate(long storeId) {
        SmartCalls.call(mService.storeGrossDetailAndroidActivate(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::storeGrossDetailAndroidActivateResponse, mView::onError);
    }
}
