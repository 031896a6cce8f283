/*
 * Dagger module that keeps the screen given to its constructor and provides it as the contract
 * view, so the injected presenter talks to that same activity.
 */
package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class RevenueDiscountDetailPresenterModule {
    private final RevenueDiscountDetailContract.View mView;

    public RevenueDiscountDetailPresenterModule(RevenueDiscountDetailContract.View view) {
        mView = view;
    }

    @Provides
    RevenueDiscountDetailContract.View provideRevenueDiscountDetailContractView() {
        return mView;
    }
}
