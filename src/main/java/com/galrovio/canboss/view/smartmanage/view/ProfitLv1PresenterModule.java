/*
 * Hands the LV1 view given to the constructor to Dagger, for injection into ProfitLv1Presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitLv1PresenterModule {
    private final ProfitLv1Contract.View mView;

    public ProfitLv1PresenterModule(ProfitLv1Contract.View view) {
        mView = view;
    }

    @Provides
    ProfitLv1Contract.View provideProfitLv1ContractView() {
        return mView;
    }
}
