package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return's detail screen to its presenter.
 */
@Module
public class ReturnDetailPresenterModule {
    ReturnDetailContract.View mView;

    public ReturnDetailPresenterModule(ReturnDetailContract.View view) {
        mView = view;
    }

    @Provides
    ReturnDetailContract.View provideView() {
        return mView;
    }
}
