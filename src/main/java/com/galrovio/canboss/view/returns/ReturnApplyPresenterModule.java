/*
 * Dagger module built around the activity itself, so the presenter that ReturnApplyComponent
 * constructs receives that activity as its ReturnApplyContract.View.
 */
package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return form to its presenter.
 */
@Module
public class ReturnApplyPresenterModule {
    ReturnApplyContract.View mView;

    public ReturnApplyPresenterModule(ReturnApplyContract.View view) {
        mView = view;
    }

    @Provides
    ReturnApplyContract.View provideView() {
        return mView;
    }
}
