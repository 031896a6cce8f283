/*
 * Dagger module holding the view given at construction and providing it, so the presenter's
 * injected constructor receives the screen.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventorySelectMaterialPresenterModule {
    private final InventorySelectMaterialContract.View mView;

    public InventorySelectMaterialPresenterModule(InventorySelectMaterialContract.View view) {
        mView = view;
    }

    @Provides
    InventorySelectMaterialContract.View provideInventorySelectMaterialContractView() {
        return mView;
    }
}
