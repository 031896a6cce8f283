/*
 * Dagger module supplying the activity's view to the component; the activity passes itself in when
 * it builds the component in onCreate.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class CostGainOrLossStatementPresenterModule {
    private final CostGainOrLossStatementContract.View mView;

    public CostGainOrLossStatementPresenterModule(CostGainOrLossStatementContract.View view) {
        mView = view;
    }

    @Provides
    CostGainOrLossStatementContract.View provideCostGainOrLossStatementContractView() {
        return mView;
    }
}
