/*
 * Carries the fragment it is built with and provides it to Dagger as the returns-list view.
 */
package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the returns list to its presenter.
 */
@Module
public class DeliverReturnPresenterModule {
    DeliverReturnContract.View mView;

    public DeliverReturnPresenterModule(DeliverReturnContract.View view) {
        mView = view;
    }

    @Provides
    DeliverReturnContract.View provideView() {
        return mView;
    }
}
