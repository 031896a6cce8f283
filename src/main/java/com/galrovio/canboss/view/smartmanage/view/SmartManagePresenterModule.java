/*
 * Dagger module providing the fragment passed to its constructor as the SmartManageContract.View
 * for SmartManagePresenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class SmartManagePresenterModule {
    private final SmartManageContract.View mView;

    public SmartManagePresenterModule(SmartManageContract.View view) {
        mView = view;
    }

    @Provides
    SmartManageContract.View provideSmartManageContractView() {
        return mView;
    }
}
