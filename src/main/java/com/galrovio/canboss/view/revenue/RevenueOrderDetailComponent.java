/*
 * Dagger component in activity scope that injects RevenueOrderDetailActivity, taking the view from
 * RevenueOrderDetailPresenterModule and the rest from AppComponent.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RevenueOrderDetailPresenterModule.class)
public interface RevenueOrderDetailComponent {
    void inject(RevenueOrderDetailActivity activity);
}
