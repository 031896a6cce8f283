/*
 * Dagger module that holds the view given to its constructor and provides it, so the presenter's
 * constructor can receive the activity as its View.
 */
package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreMealTimeAccountPresenterModule {
    MoreMealTimeAccountContract.View mView;

    public MoreMealTimeAccountPresenterModule(MoreMealTimeAccountContract.View view) {
        mView = view;
    }

    @Provides
    MoreMealTimeAccountContract.View provideView() {
        return mView;
    }
}
