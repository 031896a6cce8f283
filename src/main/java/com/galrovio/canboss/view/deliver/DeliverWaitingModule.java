/*
 * Dagger module carrying the waiting-list view given at construction; provideView supplies it to
 * each DeliverWaitingContract.View injection in DeliverWaitingComponent.
 */
package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the waiting list to its presenter.
 */
@Module
public class DeliverWaitingModule {
    DeliverWaitingContract.View mView;

    public DeliverWaitingModule(DeliverWaitingContract.View view) {
        mView = view;
    }

    @Provides
    DeliverWaitingContract.View provideView() {
        return mView;
    }
}
