/*
 * Dagger module built around the activity, so the picker's presenter receives that activity as its
 * ReturnMaterialContract.View.
 */
package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the material picker to its presenter.
 */
@Module
public class ReturnMaterialPresenterModule {
    ReturnMaterialContract.View mView;

    public ReturnMaterialPresenterModule(ReturnMaterialContract.View view) {
        mView = view;
    }

    @Provides
    ReturnMaterialContract.View provideView() {
        return mView;
    }
}
