package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the waiting or received tab to its presenter.
 */
@Module
public class ReceivingListPresenterModule {
    ReceivingListContract.View mView;

    public ReceivingListPresenterModule(ReceivingListContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingListContract.View provideView() {
        return mView;
    }
}
