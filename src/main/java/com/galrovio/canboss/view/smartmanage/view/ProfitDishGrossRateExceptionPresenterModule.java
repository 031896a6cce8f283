/*
 * Hands the gross-rate exception view given to the constructor to Dagger, for injection into its
 * presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitDishGrossRateExceptionPresenterModule {
    private final ProfitDishGrossRateExceptionContract.View mView;

    public ProfitDishGrossRateExceptionPresenterModule(ProfitDishGrossRateExceptionContract.View view) {
        mView = view;
    }

    @Provides
    ProfitDishGrossRateExceptionContract.View provideProfitDishGrossRateExceptionContractView() {
        return mView;
    }
}
