/*
 * Dagger component that injects ProfitLv3ListsPresenter into
 * ProfitGrossRateDishLowestTop10Activity and ProfitLv3YesterdayLossActivity, with the view from
 * its module and the service from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv3ListsPresenterModule.class)
public interface ProfitLv3ListsComponent {
    void inject(ProfitGrossRateDishLowestTop10Activity target);

    void inject(ProfitLv3YesterdayLossActivity target);
}
