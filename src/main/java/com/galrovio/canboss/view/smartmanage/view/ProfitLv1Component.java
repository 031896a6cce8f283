/*
 * Dagger component with activity scope that injects ProfitLv1Activity, taking its view from the
 * module and the rest through AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv1PresenterModule.class)
public interface ProfitLv1Component {
    void inject(ProfitLv1Activity target);
}
