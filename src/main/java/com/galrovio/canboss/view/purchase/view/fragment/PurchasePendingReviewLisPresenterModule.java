/*
 * Dagger module that puts the fragment's view into the graph so
 * PurchasePendingReviewLisPresenter's @Inject constructor can receive it.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class PurchasePendingReviewLisPresenterModule {
    private final PurchasePendingReviewLisContract.View mView;

    public PurchasePendingReviewLisPresenterModule(PurchasePendingReviewLisContract.View view) {
        mView = view;
    }

    @Provides
    PurchasePendingReviewLisContract.View providePurchasePendingReviewLisContractView() {
        return mView;
    }
}
