/*
 * Dagger module that supplies the view passed to its constructor wherever a
 * StockContract.StockView is injected.
 */
package com.galrovio.canboss.view.stock;

import dagger.Module;
import dagger.Provides;

@Module
public class StockPresenterModule {
    StockContract.StockView mView;

    public StockPresenterModule(StockContract.StockView view) {
        mView = view;
    }

    @Provides
    StockContract.StockView provideView() {
        return mView;
    }
}
