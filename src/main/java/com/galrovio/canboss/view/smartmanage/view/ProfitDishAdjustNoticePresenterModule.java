/*
 * Hands the notice view given to the constructor to Dagger, so the presenter's @Inject constructor
 * can receive it.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitDishAdjustNoticePresenterModule {
    private final ProfitDishAdjustNoticeContract.View mView;

    public ProfitDishAdjustNoticePresenterModule(ProfitDishAdjustNoticeContract.View view) {
        mView = view;
    }

    @Provides
    ProfitDishAdjustNoticeContract.View provideProfitDishAdjustNoticeContractView() {
        return mView;
    }
}
