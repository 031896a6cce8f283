/*
 * Fetches one store's LV3 detail from SmartManagerService through SmartCalls. The request runs on
 * io, and the reply or the error message comes back on the main thread. The subscription ends at
 * the activity's DESTROY event. start, stop and onDestroy are empty, so nothing is fetched until
 * getProfitLv3Detail is called.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv3DetailBean;

import javax.inject.Inject;

public class ProfitLv3Presenter implements ProfitLv3Contract.Presenter {
    private final SmartManagerService mService;
    private final ProfitLv3Contract.View mView;

    @Inject
    ProfitLv3Presenter(SmartManagerService service, ProfitLv3Contract.View view) {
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
    public void getProfitLv3Detail(long storeId) {
        SmartCalls.call(mService.getProfitLv3Detail(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getProfitLv3DetailResponse, mView::onError);
    }
}
