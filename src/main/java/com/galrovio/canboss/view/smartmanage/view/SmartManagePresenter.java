/*
 * Fetches the chosen store's state through SmartCalls. The request runs on io, the reply or the
 * error message returns on the main thread, and the subscription ends at the fragment's DESTROY
 * event. The lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

public class SmartManagePresenter implements SmartManageContract.Presenter {
    private final SmartManagerService mService;
    private final SmartManageContract.View mView;

    @Inject
    SmartManagePresenter(SmartManagerService service, SmartManageContract.View view) {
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
    public void getSmartStoreState(long storeId) {
        SmartCalls.call(mService.getSmartStoreState(storeId), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::getSmartStoreStateResponse, mView::onError);
    }
}
