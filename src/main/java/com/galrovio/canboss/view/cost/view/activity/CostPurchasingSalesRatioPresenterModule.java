/*
 * Carries the view the activity builds it with and provides it to Dagger, so the injected
 * presenter is constructed with that same activity as its view.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class CostPurchasingSalesRatioPresenterModule {
    private final CostPurchasingSalesRatioContract.View mView;

    public CostPurchasingSalesRatioPresenterModule(CostPurchasingSalesRatioContract.View view) {
        mView = view;
    }

    @Provides
    CostPurchasingSalesRatioContract.View provideCostPurchasingSalesRatioContractView() {
        return mView;
    }
}
