/*
 * Dagger module that supplies the view passed to its constructor wherever FinanceContract.View is
 * injected, such as in FinancePresenter.
 */
package com.galrovio.canboss.view.main;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the finance home to its presenter.
 */
@Module
public class FinancePresenterModule {
    private final FinanceContract.View mView;

    public FinancePresenterModule(FinanceContract.View view) {
        mView = view;
    }

    @Provides
    FinanceContract.View provideFinanceContractView() {
        return mView;
    }
}
