/*
 * Dagger module that hands the view given to its constructor to anything injecting the dish-list
 * contract's View, such as the presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseDishLisPresenterModule {
    private final PurchaseDishLisContract.View mView;

    public PurchaseDishLisPresenterModule(PurchaseDishLisContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseDishLisContract.View providePurchaseDishLisContractView() {
        return mView;
    }
}
