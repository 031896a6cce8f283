/*
 * Its provider returns the view given at construction, so the presenter reports to that screen.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryMonitorIndexPresenterModule {
    private final InventoryMonitorIndexContract.View mView;

    public InventoryMonitorIndexPresenterModule(InventoryMonitorIndexContract.View view) {
        mView = view;
    }

    @Provides
    InventoryMonitorIndexContract.View provideInventoryMonitorIndexContractView() {
        return mView;
    }
}
