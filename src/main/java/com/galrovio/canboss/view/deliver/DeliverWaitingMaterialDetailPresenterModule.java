/*
 * Dagger module that the detail activity builds with itself in onCreate; provideView returns that
 * instance for each DeliverWaitingMaterialDetailContract.View dependency in the component.
 */
package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the waiting material's detail screen to its presenter.
 */
@Module
public class DeliverWaitingMaterialDetailPresenterModule {
    DeliverWaitingMaterialDetailContract.View mView;

    public DeliverWaitingMaterialDetailPresenterModule(DeliverWaitingMaterialDetailContract.View view) {
        mView = view;
    }

    @Provides
    DeliverWaitingMaterialDetailContract.View provideView() {
        return mView;
    }
}
