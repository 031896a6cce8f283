/*
 * Dagger module that supplies the confirm view, given at construction, to its component.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseConfirmPresenterModule {
    private final PurchaseConfirmContract.View mView;

    public PurchaseConfirmPresenterModule(PurchaseConfirmContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseConfirmContract.View providePurchaseConfirmContractView() {
        return mView;
    }
}
