/*
 * Turns the two LV3 list requests into SmartManagerService calls run through SmartCalls.
 * SmartCalls subscribes on the io scheduler, delivers on the main thread and turns failures into a
 * message for the view's onError. Each call is cut off at the activity's DESTROY event, so a late
 * reply never reaches a destroyed screen. The two calls are independent, and the lifecycle hooks
 * are empty, so nothing is fetched until the view asks.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import java.util.List;

import javax.inject.Inject;

public class ProfitLv3ListsPresenter implements ProfitLv3ListsContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitLv3ListsContract.View mView;

    @Inject
    ProfitLv3ListsPresenter(SmartManagerService service, ProfitLv3ListsContract.View view) {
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
    public void getGrossRateDishLowest(long storeId) {
        SmartCalls.call(mService.getGrossRateDishLowest(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getGrossRateDishLowestResponse, mView::onError);
    }

    @Override
    public void getLv3YesterdayMaterialLoss(long storeId) {
        SmartCalls.call(mService.getLv3YesterdayMaterialLoss(storeId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::getLv3YesterdayMaterialLossResponse, mView::onError);
    }
}
