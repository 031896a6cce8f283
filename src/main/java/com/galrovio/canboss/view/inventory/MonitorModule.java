package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter as the view.
 */
@Module
public class MonitorModule {
    private final MonitorContract.View mView;

    public MonitorModule(MonitorContract.View view) {
        mView = view;
    }

    @Provides
    MonitorContract.View provideView() {
        return mView;
    }
}
