/*
 * Requests one page of a store's returned dishes from CostService on an IO thread and hands the
 * bean, or a failure message, to the view on the main thread until the activity's DESTROY event.
 * The lifecycle hooks are empty.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReturnDishRatePresenter implements ReturnDishRateContract.Presenter {
    private final CostService mCostService;
    private final ReturnDishRateContract.View mView;

    @Inject
    public ReturnDishRatePresenter(CostService costService, ReturnDishRateContract.View view) {
        mCostService = costService;
        mView = view;
    }

    @Override
    public void getShopOwnerReturnDishRateData(String date, String group, String storeId, String areaId, int page, int pageSize) {
        // page and pageSize pass through unchanged, so the caller and the service decide the
        // paging.
        mCostService.getShopOwnerReturnDishRateCostData(date, group, storeId, areaId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setShopOwnerReturnDishRateData(true, bean),
                        throwable -> mView.setShopOwnerReturnDishRateData(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
}
