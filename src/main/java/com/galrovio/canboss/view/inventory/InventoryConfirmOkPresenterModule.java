/*
 * Supplies the InventoryConfirmOkContract.View passed to its constructor; every request returns
 * that same instance, null included.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

@Module
public class InventoryConfirmOkPresenterModule {
    InventoryConfirmOkContract.View mView;

    public InventoryConfirmOkPresenterModule(InventoryConfirmOkContract.View view) {
        mView = view;
    }

    @Provides
    InventoryConfirmOkContract.View provideInventoryConfirmOkContractView(){
        return mView;
    }
}
