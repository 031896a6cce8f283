/*
 * Dagger module keeping the activity passed to its constructor and providing it as the
 * SpeedActivateLookExceptionDishContract.View that SpeedActivateLookExceptionDishPresenter's
 * injected constructor needs.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class SpeedActivateLookExceptionDishPresenterModule {
    private final SpeedActivateLookExceptionDishContract.View mView;

    public SpeedActivateLookExceptionDishPresenterModule(SpeedActivateLookExceptionDishContract.View view) {
        mView = view;
    }

    @Provides
    SpeedActivateLookExceptionDishContract.View provideSpeedActivateLookExceptionDishContractView() {
        return mView;
    }
}
