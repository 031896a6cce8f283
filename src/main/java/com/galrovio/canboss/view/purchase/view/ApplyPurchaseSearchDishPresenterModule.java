/*
 * Dagger module that supplies the dish-search view, given at construction, to the component that
 * builds its presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplyPurchaseSearchDishPresenterModule {
    private final ApplyPurchaseSearchDishContract.View mView;

    public ApplyPurchaseSearchDishPresenterModule(ApplyPurchaseSearchDishContract.View view) {
        mView = view;
    }

    @Provides
    ApplyPurchaseSearchDishContract.View provideApplyPurchaseSearchDishContractView() {
        return mView;
    }
}
