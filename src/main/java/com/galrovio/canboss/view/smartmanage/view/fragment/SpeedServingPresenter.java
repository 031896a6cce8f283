/*
 * Presenter for the serving-time trend. It requests the trend for a store and date through the
 * service and passes the list or the error message to the view, bound to the view's DESTROY event.
 * start, stop and onDestroy are empty.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.view.smartmanage.view.SmartCalls;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.SpeedServingTimeBean;
import java.util.List;

import javax.inject.Inject;

public class SpeedServingPresenter implements SpeedServingContract.Presenter {
    private final SmartManagerService mService;
    private final SpeedServingContract.View mView;

    @Inject
    SpeedServingPresenter(SmartManagerService service, SpeedServingContract.View view) {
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
    public void getServingTimeTrend(long storeId, String date) {
        // The date string goes to the service unchanged.
        SmartCalls.call(mService.getServingTimeTrend(storeId, date), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::getServingTimeTrendResponse, mView::onError);
    }
}
