/*
 * Dagger module supplying the activity passed to its constructor as the ProfitLv3Contract.View for
 * ProfitLv3Presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitLv3PresenterModule {
    private final ProfitLv3Contract.View mView;

    public ProfitLv3PresenterModule(ProfitLv3Contract.View view) {
        mView = view;
    }

    @Provides
    ProfitLv3Contract.View provideProfitLv3ContractView() {
        return mView;
    }
}
