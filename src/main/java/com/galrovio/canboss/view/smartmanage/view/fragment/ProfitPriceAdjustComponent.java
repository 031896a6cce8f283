/*
 * Dagger component that fills ProfitPriceAdjustFragment's injected fields, using AppComponent's
 * bindings and the view from ProfitPriceAdjustPresenterModule.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitPriceAdjustPresenterModule.class)
public interface ProfitPriceAdjustComponent {
    void inject(ProfitPriceAdjustFragment target);
}
