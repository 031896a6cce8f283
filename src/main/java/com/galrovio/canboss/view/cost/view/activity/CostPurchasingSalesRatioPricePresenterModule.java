/*
 * Carries the view the activity builds it with and provides it to Dagger, so the injected price
 * presenter receives that same activity as its view.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class CostPurchasingSalesRatioPricePresenterModule {
    private final CostPurchasingSalesRatioPriceContract.View mView;

    public CostPurchasingSalesRatioPricePresenterModule(CostPurchasingSalesRatioPriceContract.View view) {
        mView = view;
    }

    @Provides
    CostPurchasingSalesRatioPriceContract.View provideCostPurchasingSalesRatioPriceContractView() {
        return mView;
    }
}
