/*
 * Dagger component that injects InventoryMonitorIndexActivity, with InventoryService from
 * AppComponent and the view from its presenter module.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InventoryMonitorIndexPresenterModule.class)
public interface InventoryMonitorIndexComponent {
    void inject(InventoryMonitorIndexActivity activity);
}
