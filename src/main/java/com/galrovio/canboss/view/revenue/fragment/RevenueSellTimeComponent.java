/*
 * Dagger component injecting the ten-day and today sales fragments. The week and month subclasses
 * pass through the today overload, which fills the fields they inherit.
 */
package com.galrovio.canboss.view.revenue.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RevenueSellTimePresenterModule.class)
public interface RevenueSellTimeComponent {
    void inject(RevenueTenDaySellFragment fragment);

    void inject(RevenueTodaySellFragment fragment);
}
