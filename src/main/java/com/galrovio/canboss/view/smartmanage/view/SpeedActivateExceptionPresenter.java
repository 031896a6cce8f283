/*
 * Asks SmartManagerService for a store's slow dishes through SmartCalls, running on io with the
 * reply on the main thread, bound to the activity's DESTROY event. Its lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import java.util.List;

import javax.inject.Inject;

public class SpeedActivateExceptionPresenter implements SpeedActivateExceptionContract.Presenter {
    private final SmartManagerService mService;
    private final SpeedActivateExceptionContract.View mView;

    @Inject
    SpeedActivateExceptionPresenter(SmartManagerService service, SpeedActivateExceptionContract.View view) {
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
    public void speedActivateExceptionDish(long storeId) {
        // isConfirm is true exactly when the list is empty. No slow dishes give (true, empty
        // list); two slow dishes give (false, that list of two).
        SmartCalls.call(mService.speedActivateExceptionDish(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                result -> mView.speedActivateExceptionResponse(result.isEmpty(), result), mView::onError);
    }
}
