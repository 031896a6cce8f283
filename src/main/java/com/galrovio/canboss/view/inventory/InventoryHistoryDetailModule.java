package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class InventoryHistoryDetailModule {
    private final InventoryHistoryDetailContrat.View mView;

    public InventoryHistoryDetailModule(InventoryHistoryDetailContrat.View view) {
        mView = view;
    }

    @Provides
    InventoryHistoryDetailContrat.View provideView() {
        return mView;
    }
}
