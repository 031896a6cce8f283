/*
 * Dagger module that provides the screen as the contract view. It binds the contract presenter to
 * ModifyNotificationPresenter, built by Dagger through its injected constructor, so users of the
 * interface get that class.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ModifyNotificationPresenterModule {
    private final ModifyNotificationContract.View mView;

    public ModifyNotificationPresenterModule(ModifyNotificationContract.View view) {
        mView = view;
    }

    @Provides
    ModifyNotificationContract.View provideModifyNotificationView() {
        return mView;
    }

    @Provides
    ModifyNotificationContract.Presenter providePresenter(ModifyNotificationPresenter presenter) {
        return presenter;
    }
}
