/*
 * Dagger module created with a view instance; the component then supplies that instance wherever
 * the contract's View is needed.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class BossGrossMarginRatePresenterModule {
    private final BossGrossMarginRateContract.View mView;

    public BossGrossMarginRatePresenterModule(BossGrossMarginRateContract.View view) {
        mView = view;
    }

    @Provides
    BossGrossMarginRateContract.View provideBossGrossMarginRateContractView() {
        return mView;
    }
}
