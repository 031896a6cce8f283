/*
 * Hands the history view given to the constructor to Dagger, for injection into its presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitHistoryGrossRatePresenterModule {
    private final ProfitHistoryGrossRateContract.View mView;

    public ProfitHistoryGrossRatePresenterModule(ProfitHistoryGrossRateContract.View view) {
        mView = view;
    }

    @Provides
    ProfitHistoryGrossRateContract.View provideProfitHistoryGrossRateContractView() {
        return mView;
    }
}
