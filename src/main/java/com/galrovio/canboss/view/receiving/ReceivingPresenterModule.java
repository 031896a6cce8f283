package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the receiving home or a supplier's receipts to its presenter.
 */
@Module
public class ReceivingPresenterModule {
    ReceivingContract.ReceivingView mView;

    public ReceivingPresenterModule(ReceivingContract.ReceivingView view) {
        mView = view;
    }

    @Provides
    ReceivingContract.ReceivingView provideView() {
        return mView;
    }
}
