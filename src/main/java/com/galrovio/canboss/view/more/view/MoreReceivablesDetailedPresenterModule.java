/*
 * Dagger module that keeps the view given to its constructor and provides it as
 * MoreReceivablesDetailedContract.View.
 */
package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreReceivablesDetailedPresenterModule {
    MoreReceivablesDetailedContract.View mView;

    public MoreReceivablesDetailedPresenterModule(MoreReceivablesDetailedContract.View view) {
        mView = view;
    }

    @Provides
    MoreReceivablesDetailedContract.View provideView() {
        return mView;
    }
}
