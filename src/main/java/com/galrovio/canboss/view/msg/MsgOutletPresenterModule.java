/*
 * Dagger module that keeps the view given to its constructor and provides it as
 * MsgOutletContract.View.
 */
package com.galrovio.canboss.view.msg;

import dagger.Module;
import dagger.Provides;

@Module
public class MsgOutletPresenterModule {
    MsgOutletContract.View mView;

    public MsgOutletPresenterModule(MsgOutletContract.View view) {
        mView = view;
    }

    @Provides
    MsgOutletContract.View provideView() {
        return mView;
    }
}
