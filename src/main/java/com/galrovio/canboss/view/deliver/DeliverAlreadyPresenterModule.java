/*
 * Carries the fragment the caller builds it with and provides it to Dagger as the sent-list view.
 */
package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the sent list to its presenter.
 */
@Module
public class DeliverAlreadyPresenterModule {
    DeliverAlreadyContact.View mView;

    public DeliverAlreadyPresenterModule(DeliverAlreadyContact.View view) {
        mView = view;
    }

    @Provides
    DeliverAlreadyContact.View provideView() {
        return mView;
    }
}
