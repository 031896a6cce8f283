/*
 * Carries the view the activity builds it with and provides it to Dagger for the gross margin
 * presenter's constructor.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class GrossMarginRatePresenterModule {
    private final GrossMarginRateContract.View mView;

    public GrossMarginRatePresenterModule(GrossMarginRateContract.View view) {
        mView = view;
    }

    @Provides
    GrossMarginRateContract.View provideGrossMarginRateContractView() {
        return mView;
    }
}
