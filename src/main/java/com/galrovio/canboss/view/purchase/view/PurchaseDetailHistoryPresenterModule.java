/*
 * Dagger module that supplies the purchase history view, given at construction, to its component.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseDetailHistoryPresenterModule {
    private final PurchaseDetailHistoryContract.View mView;

    public PurchaseDetailHistoryPresenterModule(PurchaseDetailHistoryContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseDetailHistoryContract.View providePurchaseDetailHistoryContractView() {
        return mView;
    }
}
