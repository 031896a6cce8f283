/*
 * Asks CostService for the selected stores' purchase and stock rates on an IO thread and delivers
 * the list, or a failure message, to the view on Android's main thread. The subscription is bound
 * to the activity's DESTROY event, so no result reaches a destroyed screen, and the start, stop
 * and onDestroy hooks do nothing.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostPurchasingSalesRatioPresenter implements CostPurchasingSalesRatioContract.Presenter {
    private final CostService mCostService;
    private final CostPurchasingSalesRatioContract.View mView;

    @Inject
    public CostPurchasingSalesRatioPresenter(CostService costService, CostPurchasingSalesRatioContract.View view) {
        mCostService = costService;
        mView = view;
    }

    @Override
    public void getMoreStorePurchaseRate(String date, String group, String storeIds, String areaId) {
        // The service takes storeIds before date, the reverse of this method's order; group is
        // converted by BossGrossMarginRatePresenter.number and then narrowed to int by the cast,
        // while areaId's number is passed as it comes.
        mCostService.getMoreStorePurchaseRate(storeIds, date, (int) BossGrossMarginRatePresenter.number(group), BossGrossMarginRatePresenter.number(areaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.setMoreStorePurchaseRate(true, list),
                        throwable -> mView.setMoreStorePurchaseRate(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
