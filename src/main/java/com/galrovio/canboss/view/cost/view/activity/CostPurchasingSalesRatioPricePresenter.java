/*
 * Fetches one store's purchase and stock rates from CostService on an IO thread and passes the
 * list, or a failure message, to the view on the main thread, ending the subscription at the
 * activity's DESTROY event. The lifecycle hooks start, stop and onDestroy are empty.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostPurchasingSalesRatioPricePresenter implements CostPurchasingSalesRatioPriceContract.Presenter {
    private final CostService mCostService;
    private final CostPurchasingSalesRatioPriceContract.View mView;

    @Inject
    public CostPurchasingSalesRatioPricePresenter(CostService costService, CostPurchasingSalesRatioPriceContract.View view) {
        mCostService = costService;
        mView = view;
    }

    @Override
    public void getStorePurchaseRate(long storeId, String date, String group) {
        // The store id goes through as a long and the date unchanged; only group is converted and
        // narrowed to int by the cast.
        mCostService.getStorePurchaseRate(storeId, date, (int) BossGrossMarginRatePresenter.number(group))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.setStorePurchaseRate(true, list),
                        throwable -> mView.setStorePurchaseRate(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
