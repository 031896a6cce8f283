/*
 * Serves both contract requests by passing SmartManagerService observables to SmartCalls.
 * SmartCalls runs them on io, answers on the main thread and hands failures to onError as text.
 * Each subscription ends at the activity's DESTROY event. The two calls are independent, so their
 * replies may arrive in either order.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import java.util.List;

import javax.inject.Inject;

public class ProfitOrderRateDishLowestTop10Presenter implements ProfitOrderRateDishLowestTop10Contract.Presenter {
    private final SmartManagerService mService;
    private final ProfitOrderRateDishLowestTop10Contract.View mView;

    @Inject
    ProfitOrderRateDishLowestTop10Presenter(SmartManagerService service, ProfitOrderRateDishLowestTop10Contract.View view) {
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
    public void getLv3ActivationDate(long storeId) {
        SmartCalls.call(mService.getLv3ActivationDate(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getLv3ActivationDateResponse, mView::onError);
    }

    @Override
    public void getOrderRateDishLowest(long storeId, String date) {
        // The date string reaches the service unchanged; its format is whatever the caller passes
        // in.
        SmartCalls.call(mService.getOrderRateDishLowest(storeId, date), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getOrderRateDishLowestResponse, mView::onError);
    }
}
