/*
 * Hands the optimisation notice view given to the constructor to Dagger, for injection into its
 * presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitGrossRateOptimizeNoticePresenterModule {
    private final ProfitGrossRateOptimizeNoticeContract.View mView;

    public ProfitGrossRateOptimizeNoticePresenterModule(ProfitGrossRateOptimizeNoticeContract.View view) {
        mView = view;
    }

    @Provides
    ProfitGrossRateOptimizeNoticeContract.View provideProfitGrossRateOptimizeNoticeContractView() {
        return mView;
    }
}
