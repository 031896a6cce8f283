/*
 * Presenter for the dish make-time list. It requests the store's dishes for a date through the
 * service and passes the list or the error message to the view, bound to the view's DESTROY event.
 * start, stop and onDestroy are empty.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.view.smartmanage.view.SmartCalls;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import java.util.List;

import javax.inject.Inject;

public class SpeedDishMarkTimePresenter implements SpeedDishMarkTimeContract.Presenter {
    private final SmartManagerService mService;
    private final SpeedDishMarkTimeContract.View mView;

    @Inject
    SpeedDishMarkTimePresenter(SmartManagerService service, SpeedDishMarkTimeContract.View view) {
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
    public void getStoreNeedOptimizationDish(long storeId, String date) {
        // The date string goes to the service unchanged.
        SmartCalls.call(mService.getStoreNeedOptimizationDish(storeId, date), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::getStoreNeedOptimizationDishResponse, mView::onError);
    }
}
