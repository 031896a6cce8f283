/*
 * Dagger module built around the activity, so the history presenter receives that activity as its
 * ReturnHistoryContract.View.
 */
package com.galrovio.canboss.view.returns;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the return history to its presenter.
 */
@Module
public class ReturnHistoryPresenterModule {
    ReturnHistoryContract.View mView;

    public ReturnHistoryPresenterModule(ReturnHistoryContract.View view) {
        mView = view;
    }

    @Provides
    ReturnHistoryContract.View provideView() {
        return mView;
    }
}
