/*
 * Its provider returns the constructor's view unchanged, so the presenter gets the very screen
 * that built the module.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryMonitorHistoryPresenterModule {
    private final InventoryMonitorHistoryContract.View mView;

    public InventoryMonitorHistoryPresenterModule(InventoryMonitorHistoryContract.View view) {
        mView = view;
    }

    @Provides
    InventoryMonitorHistoryContract.View provideInventoryMonitorHistoryContractView() {
        return mView;
    }
}
