/*
 * Carries the view the activity builds it with and provides it to Dagger for the returned dishes
 * presenter.
 */
package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class ReturnDishRatePresenterModule {
    private final ReturnDishRateContract.View mView;

    public ReturnDishRatePresenterModule(ReturnDishRateContract.View view) {
        mView = view;
    }

    @Provides
    ReturnDishRateContract.View provideReturnDishRateContractView() {
        return mView;
    }
}
