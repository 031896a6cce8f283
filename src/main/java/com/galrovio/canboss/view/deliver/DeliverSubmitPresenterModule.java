/*
 * Dagger module built with the screen itself; provideView returns that same field for each
 * DeliverSubmitContract.View dependency in the component.
 */
package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the delivery confirmation screen to its presenter.
 */
@Module
public class DeliverSubmitPresenterModule {
    DeliverSubmitContract.View mView;

    public DeliverSubmitPresenterModule(DeliverSubmitContract.View view) {
        mView = view;
    }

    @Provides
    DeliverSubmitContract.View provideView() {
        return mView;
    }
}
