/*
 * Fetches one order's detail by meal id from RevenueService and reports to the screen. The work
 * runs on the IO scheduler, the result comes back on the main thread, and the subscription ends at
 * the activity's DESTROY event. Success passes true and the bean; failure passes false, null and a
 * message from BossGrossMarginRatePresenter.message.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RevenueOrderDetailPresenter implements RevenueOrderDetailContract.Presenter {
    private final RevenueService mRevenueService;
    private final RevenueOrderDetailContract.View mView;

    @Inject
    public RevenueOrderDetailPresenter(RevenueService revenueService, RevenueOrderDetailContract.View view) {
        mRevenueService = revenueService;
        mView = view;
    }

    @Override
    public void getRevenueOrderDetail(long mealId) {
        mRevenueService.getRevenueOrderDetail(mealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> mView.setRevenueOrderDetail(true, data),
                        throwable -> mView.setRevenueOrderDetail(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    /**
     * Nothing to do here, since each request owns its own bound subscription.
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
