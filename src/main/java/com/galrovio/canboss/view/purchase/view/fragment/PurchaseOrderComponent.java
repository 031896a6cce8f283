/*
 * Dagger component that injects PurchaseOrderFragment, building its presenter from the module's
 * view and AppComponent's bindings.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseOrderPresenterModule.class)
public interface PurchaseOrderComponent {
    void inject(PurchaseOrderFragment purchaseOrderFragment);
}
