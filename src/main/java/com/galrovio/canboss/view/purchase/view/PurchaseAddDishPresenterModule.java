/*
 * Dagger module that supplies the material-picking view, given at construction, to its component.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseAddDishPresenterModule {
    private final PurchaseAddDishContract.View mView;

    public PurchaseAddDishPresenterModule(PurchaseAddDishContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseAddDishContract.View providePurchaseAddDishContractView() {
        return mView;
    }
}
