/*
 * Loads the finance home's cost, expense and revenue index figures and its four cost rates, and
 * hands each result to the view. Every request goes through call. It runs the request on the io
 * scheduler, delivers the result on the main thread, and ends it when the fragment's view is
 * destroyed. A failure reaches the view's onError as one message text. Requests share no state, so
 * they can be made in any order or at the same time.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.model.api.CostService;
import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FinancePresenter implements FinanceContract.Presenter {
    private final CostService mCostService;
    private final ExpenseService mExpenseService;
    private final RevenueService mRevenueService;
    private final FinanceContract.View mView;

    @Inject
    public FinancePresenter(CostService costService, ExpenseService expenseService, RevenueService revenueService,
                            FinanceContract.View view) {
        mRevenueService = revenueService;
        mCostService = costService;
        mExpenseService = expenseService;
        mView = view;
    }

    /**
     * Subscribes once for each request and keeps no subscription: bindUntilEvent(DESTROY_VIEW)
     * ends it with the fragment's view, so no result reaches a view that is gone.
     */
    private <T> void call(Observable<T> observable, Action1<T> onSuccess) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(onSuccess, throwable -> mView.onError(BossGrossMarginRatePresenter.message(throwable)));
    }

    @Override
    public void getCostIndexData(String date, String group, String storeId, String areaId) {
        call(mCostService.getCostIndexData(date, group, storeId, areaId), mView::setCostIndexData);
    }

    @Override
    public void getCostIndexRate(int which, String date, String group, String storeId, String areaId) {
        // The group text becomes the int period the rate endpoints take; these endpoints take
        // storeId before date, unlike the index calls.
        int period = (int) BossGrossMarginRatePresenter.number(group);
        // The FinanceContract constants pick the endpoint, and any other value of which falls
        // through to the purchase rate.
        Observable<CostIndexBean> rate = which == FinanceContract.GROSS_RATE
                ? mCostService.getCostIndexGrossRate(storeId, date, period, areaId)
                : which == FinanceContract.RETURN_RATE
                ? mCostService.getCostIndexReturnRate(storeId, date, period, areaId)
                : which == FinanceContract.PROFIT_LOSS_RATE
                ? mCostService.getCostIndexProfitLostRate(storeId, date, period, areaId)
                : mCostService.getCostIndexPurchaseRate(storeId, date, period, areaId);
        // which is passed back so the view knows which of the four rates this bean fills.
        call(rate, bean -> mView.setCostIndexRate(which, bean));
    }

    @Override
    public void getExpenseIndexData(String date, String group, String storeId, String areaId) {
        call(mExpenseService.getExpenseIndexData(date, group, storeId, areaId), mView::setExpenseIndexData);
    }

    @Override
    public void getRevenueIndexData(String date, String group, String storeId, String areaId) {
        call(mRevenueService.getRevenueIndexData(date, group, storeId, areaId), mView::setRevenueIndexData);
    }

    /**
     * These hooks do nothing, because each request's lifetime is already tied to the fragment's
     * view through bindUntilEvent.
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
}
