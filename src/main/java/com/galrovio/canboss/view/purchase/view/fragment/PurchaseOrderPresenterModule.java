/*
 * Dagger module that puts the fragment's view into the graph for PurchaseOrderPresenter's @Inject
 * constructor.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseOrderPresenterModule {
    private final PurchaseOrderContract.View mView;

    public PurchaseOrderPresenterModule(PurchaseOrderContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseOrderContract.View providePurchaseOrderContractView() {
        return mView;
    }
}
