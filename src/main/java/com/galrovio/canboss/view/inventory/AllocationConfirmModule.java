package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class AllocationConfirmModule {
    private final AllocationConfirmContract.View mView;

    public AllocationConfirmModule(AllocationConfirmContract.View view) {
        mView = view;
    }

    @Provides
    AllocationConfirmContract.View provideView() {
        return mView;
    }
}
