/*
 * Dagger module that puts the entry screen's view into the graph for PurchaseTemporaryPresenter's
 * @Inject constructor.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseTemporaryPresenterModule {
    private final PurchaseTemporaryContract.View mView;

    public PurchaseTemporaryPresenterModule(PurchaseTemporaryContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseTemporaryContract.View providePurchaseTemporaryContractView() {
        return mView;
    }
}
