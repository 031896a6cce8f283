/*
 * Dagger module that keeps the activity given to its constructor and provides it as the
 * ProfitOrderRateDishLowestTop10Contract.View that the presenter's injected constructor needs.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitOrderRateDishLowestTop10PresenterModule {
    private final ProfitOrderRateDishLowestTop10Contract.View mView;

    public ProfitOrderRateDishLowestTop10PresenterModule(ProfitOrderRateDishLowestTop10Contract.View view) {
        mView = view;
    }

    @Provides
    ProfitOrderRateDishLowestTop10Contract.View provideProfitOrderRateDishLowestTop10ContractView() {
        return mView;
    }
}
