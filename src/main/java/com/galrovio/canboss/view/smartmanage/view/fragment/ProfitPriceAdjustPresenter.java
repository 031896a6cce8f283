/*
 * Presenter for the price adjustment of one store and optimisation. It loads the dish price list,
 * sends a temporary save and a final save, and routes each answer to its own view callback. Every
 * request goes through SmartCalls.call bound to the view's DESTROY event. Errors are tagged with a
 * fixed type so the view can tell which request failed. It keeps no state besides the service and
 * the view, so the calls can come in any order.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.view.smartmanage.view.SmartCalls;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import java.util.List;

import javax.inject.Inject;

public class ProfitPriceAdjustPresenter implements ProfitPriceAdjustContract.Presenter {
    private final SmartManagerService mService;
    private final ProfitPriceAdjustContract.View mView;

    @Inject
    ProfitPriceAdjustPresenter(SmartManagerService service, ProfitPriceAdjustContract.View view) {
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
    public void getStoreDishPriceAdjustList(long storeId, long optimizationId) {
        // Error type 1 marks a failed list load.
        SmartCalls.call(mService.getStoreDishPriceAdjustList(storeId, optimizationId), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::getStoreDishPriceAdjustList, err -> mView.onError(1, err));
    }

    @Override
    public void oneKeyTemporarySave(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId) {
        // Error type 2 marks a failed temporary save; the dishes list goes to the service as
        // given.
        SmartCalls.call(mService.oneKeyTemporarySave(dishes, storeId, optimizationId), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::oneKeyTemporarySaveResponse, err -> mView.onError(2, err));
    }

    @Override
    public void oneKeySavePriceAdjust(List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes, long storeId, long optimizationId, String userId) {
        // Error type 3 marks a failed final save; the user id is passed through unchanged.
        SmartCalls.call(mService.oneKeySavePriceAdjust(dishes, storeId, optimizationId, userId), mView.bindUntilEvent(FragmentEvent.DESTROY),
                mView::oneKeySavePriceAdjustResponse, err -> mView.onError(3, err));
    }
}
