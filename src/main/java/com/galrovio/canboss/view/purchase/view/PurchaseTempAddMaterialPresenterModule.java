/*
 * Dagger module supplying the view given to its constructor wherever the temp-add-material
 * contract's View is injected, such as its presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseTempAddMaterialPresenterModule {
    private final PurchaseTempAddMaterialContract.View mView;

    public PurchaseTempAddMaterialPresenterModule(PurchaseTempAddMaterialContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseTempAddMaterialContract.View providePurchaseTempAddMaterialContractView() {
        return mView;
    }
}
