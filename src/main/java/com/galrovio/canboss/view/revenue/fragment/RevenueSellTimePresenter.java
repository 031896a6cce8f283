/*
 * Fetches one period's sales ranking from RevenueService for the fragment. The work runs on the IO
 * scheduler, the list comes back on the main thread, and the subscription ends at the fragment's
 * DESTROY event. Success passes true and the list; failure passes false, null and a message from
 * BossGrossMarginRatePresenter.message.
 */
package com.galrovio.canboss.view.revenue.fragment;

import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RevenueSellTimePresenter implements RevenueSellTimeContract.Presenter {
    private final RevenueService mRevenueService;
    private final RevenueSellTimeContract.View mView;

    @Inject
    public RevenueSellTimePresenter(RevenueService revenueService, RevenueSellTimeContract.View view) {
        mRevenueService = revenueService;
        mView = view;
    }

    @Override
    public void getRevenueSellRankData(String date, String group, String storeId, String areaId, String classId) {
        mRevenueService.getRevenueSellRankData(date, group, storeId, areaId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> mView.setRevenueSellRankData(true, list),
                        throwable -> mView.setRevenueSellRankData(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    /**
     * No lifecycle work is needed; each request owns its bound subscription.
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
