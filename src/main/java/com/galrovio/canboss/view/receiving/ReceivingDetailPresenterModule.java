/*
 * Dagger module that supplies the receiving activity, given when the component is built, as the
 * presenter's View.
 */
package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the receiving screen to its presenter.
 */
@Module
public class ReceivingDetailPresenterModule {
    ReceivingDetailContract.View mView;

    public ReceivingDetailPresenterModule(ReceivingDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingDetailContract.View provideView() {
        return mView;
    }
}
