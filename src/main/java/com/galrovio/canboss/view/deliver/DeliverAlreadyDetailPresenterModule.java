package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the sent order's detail screen to its presenter.
 */
@Module
public class DeliverAlreadyDetailPresenterModule {
    DeliverAlreadyDetailContract.View mView;

    public DeliverAlreadyDetailPresenterModule(DeliverAlreadyDetailContract.View view) {
        mView = view;
    }

    @Provides
    DeliverAlreadyDetailContract.View provideView() {
        return mView;
    }
}
