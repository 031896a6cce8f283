/*
 * Dagger module that keeps the view passed in and provides it as MsgDialogContract.View for
 * MsgDialogPresenter.
 */
package com.galrovio.canboss.view.msg;

import dagger.Module;
import dagger.Provides;

@Module
public class MsgDialogPresenterModule {
    MsgDialogContract.View mView;

    public MsgDialogPresenterModule(MsgDialogContract.View view) {
        mView = view;
    }

    @Provides
    MsgDialogContract.View provideView() {
        return mView;
    }
}
