/*
 * Dagger component that uses the app component and FinancePresenterModule to inject
 * FinanceFragment.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FinancePresenterModule.class)
public interface FinanceComponent {
    void inject(FinanceFragment fragment);
}
