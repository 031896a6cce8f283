/*
 * Dagger module that supplies the view passed to its constructor wherever a
 * SpeedServingContract.View is injected.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class SpeedServingPresenterModule {
    private final SpeedServingContract.View mView;

    public SpeedServingPresenterModule(SpeedServingContract.View view) {
        mView = view;
    }

    @Provides
    SpeedServingContract.View provideSpeedServingContractView() {
        return mView;
    }
}
