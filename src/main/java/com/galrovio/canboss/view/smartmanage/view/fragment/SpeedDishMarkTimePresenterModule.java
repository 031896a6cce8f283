/*
 * Dagger module that supplies the view passed to its constructor wherever a
 * SpeedDishMarkTimeContract.View is injected, such as the presenter.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class SpeedDishMarkTimePresenterModule {
    private final SpeedDishMarkTimeContract.View mView;

    public SpeedDishMarkTimePresenterModule(SpeedDishMarkTimeContract.View view) {
        mView = view;
    }

    @Provides
    SpeedDishMarkTimeContract.View provideSpeedDishMarkTimeContractView() {
        return mView;
    }
}
