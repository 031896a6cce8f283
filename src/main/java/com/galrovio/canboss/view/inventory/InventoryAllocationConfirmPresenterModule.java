/*
 * Dagger module holding the confirm screen in a final field set at construction;
 * provideInventoryAllocationConfirmContractView returns that instance for each
 * InventoryAllocationConfirmContract.View dependency.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryAllocationConfirmPresenterModule {
    private final InventoryAllocationConfirmContract.View mView;

    public InventoryAllocationConfirmPresenterModule(InventoryAllocationConfirmContract.View view) {
        mView = view;
    }

    @Provides
    InventoryAllocationConfirmContract.View provideInventoryAllocationConfirmContractView() {
        return mView;
    }
}
