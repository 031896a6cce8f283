/*
 * Dagger module that puts the screen's own view into the graph, so
 * PurchaseTemporaryOrderPresenter's @Inject constructor can receive it.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseTemporaryOrderPresenterModule {
    private final PurchaseTemporaryOrderContract.View mView;

    public PurchaseTemporaryOrderPresenterModule(PurchaseTemporaryOrderContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseTemporaryOrderContract.View providePurchaseTemporaryOrderContractView() {
        return mView;
    }
}
