/*
 * Dagger component that injects the single-store profit and loss activity, with the view from its
 * module and further bindings from AppComponent.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CostGainOrLossStatementPresenterModule.class)
public interface CostGainOrLossStatementComponent {
    void inject(CostGainOrLossStatementActivity activity);
}
