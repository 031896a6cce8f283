/*
 * Activity-scoped Dagger component wiring the material-picking contract; it can inject
 * PurchaseAddDishActivity and PurchaseSearchMaterialActivity, so both use this module and
 * presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseAddDishPresenterModule.class)
public interface PurchaseAddDishComponent {
    void inject(PurchaseAddDishActivity purchaseAddDishActivity);

    void inject(PurchaseSearchMaterialActivity purchaseSearchMaterialActivity);
}
