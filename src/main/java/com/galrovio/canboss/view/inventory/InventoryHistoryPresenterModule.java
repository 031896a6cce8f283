package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryHistoryPresenterModule {
    private final InventoryHistoryContract.View mView;

    public InventoryHistoryPresenterModule(InventoryHistoryContract.View view) {
        mView = view;
    }

    @Provides
    InventoryHistoryContract.View provideInventoryHistoryContractView() {
        return mView;
    }
}
