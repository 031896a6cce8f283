/*
 * Dagger module that provides the screen passed to its constructor as the
 * ProfitLv3ListsContract.View that ProfitLv3ListsPresenter needs.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitLv3ListsPresenterModule {
    private final ProfitLv3ListsContract.View mView;

    public ProfitLv3ListsPresenterModule(ProfitLv3ListsContract.View view) {
        mView = view;
    }

    @Provides
    ProfitLv3ListsContract.View provideProfitLv3ListsContractView() {
        return mView;
    }
}
