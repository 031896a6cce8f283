/*
 * Dagger component that injects into ProfitDishMaterialAdjustFragment, with the view from
 * ProfitDishMaterialAdjustPresenterModule and other dependencies from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitDishMaterialAdjustPresenterModule.class)
public interface ProfitDishMaterialAdjustComponent {
    void inject(ProfitDishMaterialAdjustFragment target);
}
