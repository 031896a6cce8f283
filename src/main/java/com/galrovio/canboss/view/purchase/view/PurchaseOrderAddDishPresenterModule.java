/*
 * Dagger module supplying the view passed to its constructor wherever the add-dish contract's View
 * is injected, such as the presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseOrderAddDishPresenterModule {
    private final PurchaseOrderAddDishContract.View mView;

    public PurchaseOrderAddDishPresenterModule(PurchaseOrderAddDishContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseOrderAddDishContract.View providePurchaseOrderAddDishContractView() {
        return mView;
    }
}
