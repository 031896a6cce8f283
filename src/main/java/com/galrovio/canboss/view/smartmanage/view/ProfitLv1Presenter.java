/*
 * Loads a store's LV1 detail for the view. It passes the service request, a DESTROY binding and
 * two callbacks to SmartCalls.call: success goes to getProfitLv1DetailResponse, and failure goes
 * to onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv1DetailBean;

import javax.inject.Inject;

public class ProfitLv1Presenter implements ProfitLv1Contract.Presenter {
    private final SmartManagerService mService;
    private final ProfitLv1Contract.View mView;

    @Inject
    ProfitLv1Presenter(SmartManagerService service, ProfitLv1Contract.View view) {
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
    public void getProfitLv1Detail(long storeId) {
        // No state is kept here; the view stores the result in its own field.
        SmartCalls.call(mService.getProfitLv1Detail(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getProfitLv1DetailResponse, mView::onError);
    }
}
