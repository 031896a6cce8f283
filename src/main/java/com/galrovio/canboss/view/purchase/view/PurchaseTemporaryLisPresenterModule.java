/*
 * Dagger module that puts the screen's own view into the graph, so PurchaseTemporaryLisPresenter's
 * @Inject constructor can receive it.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchaseTemporaryLisPresenterModule {
    private final PurchaseTemporaryLisContract.View mView;

    public PurchaseTemporaryLisPresenterModule(PurchaseTemporaryLisContract.View view) {
        mView = view;
    }

    @Provides
    PurchaseTemporaryLisContract.View providePurchaseTemporaryLisContractView() {
        return mView;
    }
}
