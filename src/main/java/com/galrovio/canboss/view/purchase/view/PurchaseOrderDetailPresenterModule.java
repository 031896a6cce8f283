/*
 * Dagger module giving the view passed to its constructor to anything that injects the
 * order-detail contract's View.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseOrderDetailPresenterModule {
    private final PurchaseOrderDetailContract.View mView;

    public PurchaseOrderDetailPresenterModule(PurchaseOrderDetailContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseOrderDetailContract.View providePurchaseOrderDetailContractView() {
        return mView;
    }
}
