/*
 * Dagger module holding the activity passed in and providing it as the
 * SpeedActivateExceptionContract.View that SpeedActivateExceptionPresenter receives.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class SpeedActivateExceptionPresenterModule {
    private final SpeedActivateExceptionContract.View mView;

    public SpeedActivateExceptionPresenterModule(SpeedActivateExceptionContract.View view) {
        mView = view;
    }

    @Provides
    SpeedActivateExceptionContract.View provideSpeedActivateExceptionContractView() {
        return mView;
    }
}
