/*
 * Dagger module that keeps the fragment given to its constructor and provides it as the contract
 * view for the injected presenter.
 */
package com.galrovio.canboss.view.revenue.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class RevenueSellTimePresenterModule {
    private final RevenueSellTimeContract.View mView;

    public RevenueSellTimePresenterModule(RevenueSellTimeContract.View view) {
        mView = view;
    }

    @Provides
    RevenueSellTimeContract.View provideRevenueSellTimeContractView() {
        return mView;
    }
}
