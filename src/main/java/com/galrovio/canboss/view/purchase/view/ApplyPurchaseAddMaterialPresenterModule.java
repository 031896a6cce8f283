/*
 * Dagger module that supplies the add-material view, passed in when the module is built, wherever
 * the component needs that contract's View.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplyPurchaseAddMaterialPresenterModule {
    private final ApplyPurchaseAddMaterialContract.View mView;

    public ApplyPurchaseAddMaterialPresenterModule(ApplyPurchaseAddMaterialContract.View view) {
        mView = view;
    }

    @Provides
    ApplyPurchaseAddMaterialContract.View provideApplyPurchaseAddMaterialContractView() {
        return mView;
    }
}
