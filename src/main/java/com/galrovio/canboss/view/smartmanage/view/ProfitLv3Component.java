/*
 * Dagger component that builds ProfitLv3Presenter for both LV3 detail screens, with the view from
 * ProfitLv3PresenterModule and SmartManagerService from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv3PresenterModule.class)
public interface ProfitLv3Component {
    void inject(ProfitLv3Activity target);

    void inject(ProfitLv3PurchaseStockRateActivity target);
}
