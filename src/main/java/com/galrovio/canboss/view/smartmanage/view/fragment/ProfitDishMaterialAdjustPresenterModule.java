/*
 * Dagger module that supplies the view passed to its constructor wherever a
 * ProfitDishMaterialAdjustContract.View is injected, as in the presenter's constructor.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitDishMaterialAdjustPresenterModule {
    private final ProfitDishMaterialAdjustContract.View mView;

    public ProfitDishMaterialAdjustPresenterModule(ProfitDishMaterialAdjustContract.View view) {
        mView = view;
    }

    @Provides
    ProfitDishMaterialAdjustContract.View provideProfitDishMaterialAdjustContractView() {
        return mView;
    }
}
