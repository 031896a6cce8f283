/*
 * Fetches one store's loss list and one material's per-dish losses on the io scheduler, answering
 * the view on the main thread. It reuses the gross margin presenter's helpers to turn the group
 * into a number and an error into a message. Subscriptions are not kept, so the empty start, stop
 * and onDestroy cancel nothing. Each request ends only when it completes or the activity reaches
 * DESTROY.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostGainOrLossStatementPresenter implements CostGainOrLossStatementContract.Presenter {
    private final CostService mCostService;
    private final CostGainOrLossStatementContract.View mView;

    @Inject
    public CostGainOrLossStatementPresenter(CostService costService, CostGainOrLossStatementContract.View view) {
        mCostService = costService;
        mView = view;
    }

    @Override
    public void getStoreLoss(long storeId, String date, String group) {
        // The group is parsed by number(), so null or blank becomes 0, and non-numeric text throws
        // here before any request is made.
        mCostService.getStoreLoss(storeId, date, (int) BossGrossMarginRatePresenter.number(group))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setStoreLossData(true, bean),
                        throwable -> mView.setStoreLossData(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    @Override
    public void getStoreMaterialLoss(long storeId, String date, String group, long materialId) {
        mCostService.getStoreMaterialLoss(storeId, date, (int) BossGrossMarginRatePresenter.number(group), materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.setMaterialLossData(true, bean),
                        throwable -> mView.setMaterialLossData(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
