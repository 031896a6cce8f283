/*
 * Dagger module that keeps the screen given to its constructor and provides it as the contract
 * view for the injected presenter.
 */
package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class RevenueDiscountPresenterModule {
    private final RevenueDiscountContract.View mView;

    public RevenueDiscountPresenterModule(RevenueDiscountContract.View view) {
        mView = view;
    }

    @Provides
    RevenueDiscountContract.View provideRevenueDiscountContractView() {
        return mView;
    }
}
