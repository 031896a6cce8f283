package com.galrovio.canboss.view.deliver;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return confirmation or detail screen to its presenter.
 */
@Module
public class DeliverReturnSubmitPresenterModule {
    DeliverReturnSubmitContract.View mView;

    public DeliverReturnSubmitPresenterModule(DeliverReturnSubmitContract.View view) {
        mView = view;
    }

    @Provides
    DeliverReturnSubmitContract.View provideView() {
        return mView;
    }
}
