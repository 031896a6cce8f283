/*
 * Runs the gross margin screen's three report requests on the io scheduler and delivers each
 * result or error message to the view on the main thread. Every request goes through call, which
 * ties it to the activity's DESTROY event. call also keeps the subscription so that stop or
 * onDestroy can cancel any request still running. The static helpers are also used by the
 * single-store presenter.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.model.api.CostService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BossGrossMarginRatePresenter implements BossGrossMarginRateContract.Presenter {
    private final CostService mCostService;
    private final BossGrossMarginRateContract.View mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public BossGrossMarginRatePresenter(CostService costService, BossGrossMarginRateContract.View view) {
        mCostService = costService;
        mView = view;
    }

    /** GalroVioException → its message, IOException → network_error, else system_error. */
    public static String message(Throwable throwable) {
        return MainPresenter.errorMessage(throwable);
    }

    /** A number parameter of the report: an empty one is 0. */
    public static long number(String value) {
        // Example: " 12 " gives 12; text that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
    }

    private <T> void call(Observable<T> observable, Action1<T> onSuccess, Action1<String> onError) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onSuccess, throwable -> onError.call(message(throwable)));
        // Kept so that stop() can cancel requests still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void getBossGrossMarginRateData(String date, String group, String storeIds, String areaId) {
        call(mCostService.getBossGrossMarginRateData(date, group, storeIds, areaId),
                bean -> mView.setBossGMRData(true, bean),
                message -> mView.setBossGMRData(false, null, message));
    }

    @Override
    public void getBossReturnDishRateData(String date, String group, String storeIds, String areaId) {
        call(mCostService.getBossReturnDishRateCostData(date, group, storeIds, areaId),
                bean -> mView.setReturnDishRate(true, bean),
                message -> mView.setReturnDishRate(false, null, message));
    }

    @Override
    public void getMoreStoreLoss(String date, String group, String storeIds, String areaId) {
        // This endpoint takes the store ids first, then a numeric group and area; group is
        // narrowed to int, and an empty group or area becomes 0.
        call(mCostService.getMoreStoreLoss(storeIds, date, (int) number(group), number(areaId)),
                bean -> mView.setProfitLossData(true, bean),
                message -> mView.setProfitLossData(false, null, message));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear() unsubscribes everything but leaves the composite usable, so later requests still
        // work after stop.
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
    }
}
