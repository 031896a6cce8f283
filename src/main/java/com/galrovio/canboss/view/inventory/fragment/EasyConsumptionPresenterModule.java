/*
 * Supplies the fragment passed to the constructor as the EasyConsumptionContract.View, so the
 * presenter's constructor can receive it.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class EasyConsumptionPresenterModule {
    EasyConsumptionContract.View mView;

    public EasyConsumptionPresenterModule(EasyConsumptionContract.View view) {
        mView = view;
    }

    @Provides
    EasyConsumptionContract.View provideEasyConsumptionContractView() {
        return mView;
    }
}
