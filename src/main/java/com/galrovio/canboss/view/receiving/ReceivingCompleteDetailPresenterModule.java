/*
 * Dagger module that supplies the view given at build time. Both the finished-receipt and examine
 * components use it, so either activity can act as the presenter's View.
 */
package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the received receipt's screens to its presenter.
 */
@Module
public class ReceivingCompleteDetailPresenterModule {
    ReceivingCompleteDetailContract.View mView;

    public ReceivingCompleteDetailPresenterModule(ReceivingCompleteDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingCompleteDetailContract.View provideView() {
        return mView;
    }
}
