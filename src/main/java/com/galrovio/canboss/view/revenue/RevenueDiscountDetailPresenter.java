/*
 * Loads one page of orders for a discount method from RevenueService and hands the outcome to the
 * screen. The request runs on the IO scheduler and its result arrives on the main thread. The
 * subscription is bound to the activity's DESTROY event, so a late answer never reaches a
 * destroyed screen. Success passes true and the data; failure passes false, null and the text from
 * BossGrossMarginRatePresenter.message.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RevenueDiscountDetailPresenter implements RevenueDiscountDetailContract.Presenter {
    private final RevenueService mRevenueService;
    private final RevenueDiscountDetailContract.View mView;

    @Inject
    public RevenueDiscountDetailPresenter(RevenueService revenueService, RevenueDiscountDetailContract.View view) {
        mRevenueService = revenueService;
        mView = view;
    }

    @Override
    public void getRevenueDiscountTypeDetailData(String date, String group, String storeId, String areaId, int discountMethodId, int page, int pageSize) {
        mRevenueService.getRevenueDiscountTypeDetailData(date, group, storeId, areaId, discountMethodId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> mView.setRevenueDiscountTypeDetaileData(true, data),
                        throwable -> mView.setRevenueDiscountTypeDetaileData(false, null, BossGrossMarginRatePresenter.message(throwable)));
    }

    /**
     * No lifecycle work is needed, since each request builds and binds its own subscription.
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
