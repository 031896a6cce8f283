/*
 * Loads one dish price adjustment notice for the view. The service request goes to SmartCalls.call
 * together with a binding to the activity's DESTROY event. Success is delivered to the view's
 * getDishAdjustPriceNoticeDetail and failure to its onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;

import javax.inject.Inject;

public class ProfitDishAdjustNoticePresenter implements ProfitDishAdjustNoticeContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitDishAdjustNoticeContract.View mView;

    @Inject
    ProfitDishAdjustNoticePresenter(SmartManagerService service, ProfitDishAdjustNoticeContract.View view) {
        mService = service;
        mView = view;
    }

    /**
     * The lifecycle hooks do nothing; the only lifecycle handling is the DESTROY binding attached
     * to the request.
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
    public void getDishAdjustPriceNoticeDetail(long storeId, long optimizationId) {
        SmartCalls.call(mService.getDishAdjustPriceNoticeDetail(storeId, optimizationId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getDishAdjustPriceNoticeDetail, mView::onError);
    }
}
