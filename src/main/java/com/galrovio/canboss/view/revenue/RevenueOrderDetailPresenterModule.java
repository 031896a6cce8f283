/*
 * Dagger module that keeps the screen given to its constructor and provides it as the contract
 * view that the presenter's constructor needs.
 */
package com.galrovio.canboss.view.revenue;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class RevenueOrderDetailPresenterModule {
    private final RevenueOrderDetailContract.View mView;

    public RevenueOrderDetailPresenterModule(RevenueOrderDetailContract.View view) {
        mView = view;
    }

    @Provides
    RevenueOrderDetailContract.View provideRevenueOrderDetailContractView() {
        return mView;
    }
}
