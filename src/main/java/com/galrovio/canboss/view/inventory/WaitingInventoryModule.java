package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class WaitingInventoryModule {
    private final WaitingInventoryContract.View mView;

    public WaitingInventoryModule(WaitingInventoryContract.View view) {
        mView = view;
    }

    @Provides
    WaitingInventoryContract.View provideView() {
        return mView;
    }
}
