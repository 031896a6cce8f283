/*
 * Dagger module giving the view passed to its constructor to anything injecting the summary
 * contract's View.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseSummaryPresenterModule {
    private final PurchaseSummaryContract.View mView;

    public PurchaseSummaryPresenterModule(PurchaseSummaryContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseSummaryContract.View providePurchaseSummaryContractView() {
        return mView;
    }
}
