/*
 * Dagger module that supplies the view passed to its constructor wherever a
 * ProfitPriceAdjustContract.View is injected, such as the presenter.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitPriceAdjustPresenterModule {
    private final ProfitPriceAdjustContract.View mView;

    public ProfitPriceAdjustPresenterModule(ProfitPriceAdjustContract.View view) {
        mView = view;
    }

    @Provides
    ProfitPriceAdjustContract.View provideProfitPriceAdjustContractView() {
        return mView;
    }
}
