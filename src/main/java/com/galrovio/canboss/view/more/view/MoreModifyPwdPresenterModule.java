/*
 * Dagger module that keeps the view passed in and provides it as MoreModifyPwdContract.View for
 * the presenter's constructor.
 */
package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreModifyPwdPresenterModule {
    MoreModifyPwdContract.View mView;

    public MoreModifyPwdPresenterModule(MoreModifyPwdContract.View view) {
        mView = view;
    }

    @Provides
    MoreModifyPwdContract.View provideView() {
        return mView;
    }
}
