/*
 * Its provider returns the view given to the constructor, so each injection in the component gets
 * that same screen object.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryMonitorCompletePresenterModule {
    private final InventoryMonitorCompleteContract.View mView;

    public InventoryMonitorCompletePresenterModule(InventoryMonitorCompleteContract.View view) {
        mView = view;
    }

    @Provides
    InventoryMonitorCompleteContract.View provideInventoryMonitorCompleteContractView() {
        return mView;
    }
}
