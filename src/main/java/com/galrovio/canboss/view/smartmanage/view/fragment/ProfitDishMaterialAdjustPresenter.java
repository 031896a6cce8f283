/*
 * Presenter for the dish material adjustment list. It asks the service for one store's list under
 * one optimisation id and hands the bean or the error to the injected view. The request is bound
 * to the view's DESTROY event, and start, stop and onDestroy are empty, so no call order is
 * needed.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.view.smartmanage.view.SmartCalls;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import java.util.List;

import javax.inject.Inject;

public class ProfitDishMaterialAdjustPresenter implements ProfitDishMaterialAdjustContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitDishMaterialAdjustContract.View mView;

    @Inject
    ProfitDishMaterialAdjustPresenter(SmartManagerService service, ProfitDishMaterialAdjustContract.View view) {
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
    public void getStoreDishMaterialAdjustList(long storeId, long optimizationId) {
        // Success goes to the view's list callback, and a failure goes straight to onError.
        SmartCalls.call(mService.getStoreDishMaterialAdjustList(storeId, optimizationId), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::getStoreDishMaterialAdjustList, mView::onError);
    }
}
