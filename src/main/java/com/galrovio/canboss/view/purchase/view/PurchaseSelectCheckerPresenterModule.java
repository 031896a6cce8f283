/*
 * Dagger module providing the view given to its constructor wherever the select-checker contract's
 * View is injected.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseSelectCheckerPresenterModule {
    private final PurchaseSelectCheckerContract.View mView;

    public PurchaseSelectCheckerPresenterModule(PurchaseSelectCheckerContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseSelectCheckerContract.View providePurchaseSelectCheckerContractView() {
        return mView;
    }
}
