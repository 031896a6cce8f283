/*
 * Dagger module that supplies the certificates activity, passed in when the component is built,
 * wherever the presenter asks for its View.
 */
package com.galrovio.canboss.view.receiving;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the certificates screen to its presenter.
 */
@Module
public class ReceivingCertifyPresenterModule {
    ReceivingCertifyContract.View mView;

    public ReceivingCertifyPresenterModule(ReceivingCertifyContract.View view) {
        mView = view;
    }

    @Provides
    ReceivingCertifyContract.View provideView() {
        return mView;
    }
}
