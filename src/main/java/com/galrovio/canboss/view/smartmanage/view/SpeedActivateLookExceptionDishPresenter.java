/*
 * Forwards speedSaveTimeOrActivate to SmartManagerService through SmartCalls. The work runs on io,
 * the CommonResult or error message reaches the view on the main thread, and the subscription
 * stops at the activity's DESTROY event. The lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;

import javax.inject.Inject;

public class SpeedActivateLookExceptionDishPresenter implements SpeedActivateLookExceptionDishContract.Presenter {
    private final SmartManagerService mService;
    private final SpeedActivateLookExceptionDishContract.View mView;

    @Inject
    SpeedActivateLookExceptionDishPresenter(SmartManagerService service, SpeedActivateLookExceptionDishContract.View view) {
        mService = service;
        mView = view;
    }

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
    public void speedSaveTimeOrActivate(SmartStoreSpeedBean timeBean, long storeId, long type) {
        // All three arguments go to the service unchanged; the presenter adds no check on type or
        // timeBean.
        SmartCalls.call(mService.speedSaveTimeOrActivate(timeBean, storeId, type), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::speedSaveTimeOrActivateResponse, mView::onError);
    }
}
