/*
 * Runs the gross margin summary and category detail requests against CostService on an IO thread
 * and reports each result, or its failure message, to the matching view callback on the main
 * thread. Both subscriptions end at the activity's DESTROY event, and the lifecycle hooks are
 * empty.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrossMarginRatePresenter implements GrossMarginRateContract.Presenter {
    private final CostService mCostService;
    private final GrossMarginRateContract.View mView;

    @Inject
    public GrossMarginRatePresenter(CostService costService, GrossMarginRateContract.View view) {
        mCostService = costService;
        mView = view;
    }

    @Override
    public void getShopOwnerGrossMarginRateData(String date, String group, String storeId, String areaId) {
        // Unlike the purchase-rate presenters, group and the ids pass to the service as strings
        // with no number conversion.
        mCostService.getShopOwnerGrossMarginRateData(date, group, storeId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setShopOwnerGMRData(true, bean),
                        throwable -> mView.setShopOwnerGMRData(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    @Override
    public void getGrossMarginDetailData(String date, String group, String storeId, String areaId, String depId) {
        // Same filters as the summary plus the category id, so the dishes match the figures shown
        // above them.
        mCostService.getGrossMarginDatailDetailData(date, group, storeId, areaId, depId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.setGMRDetailData(true, list),
                        throwable -> mView.setGMRDetailData(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
