/*
 * Dagger component that combines AppComponent's bindings with the presenter module's view to
 * inject the all-stores purchase-to-sales activity.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CostPurchasingSalesRatioPresenterModule.class)
public interface CostPurchasingSalesRatioComponent {
    void inject(CostPurchasingSalesRatioActivity activity);
}
