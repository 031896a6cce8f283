/*
 * Loads discount figures for a period from RevenueService and hands them to the screen. The
 * request runs on the IO scheduler, its result arrives on the main thread, and the subscription is
 * dropped at the activity's DESTROY event. Success passes true and the data; failure passes false,
 * null and the text from BossGrossMarginRatePresenter.message.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RevenueDiscountPresenter implements RevenueDiscountContract.Presenter {
    private final RevenueService mRevenueService;
    private final RevenueDiscountContract.View mView;

    @Inject
    public RevenueDiscountPresenter(RevenueService revenueService, RevenueDiscountContract.View view) {
        mRevenueService = revenueService;
        mView = view;
    }

    @Override
    public void getRevenueDiscountData(String date, String group, String storeId, String areaId) {
        mRevenueService.getRevenueDiscountData(date, group, storeId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> mView.setRevenueDiscountData(true, data),
                        throwable -> mView.setRevenueDiscountData(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    /**
     * Nothing to do here, since each request builds and binds its own subscription.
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
