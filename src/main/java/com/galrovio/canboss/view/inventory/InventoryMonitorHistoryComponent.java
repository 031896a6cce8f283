/*
 * Dagger component that injects InventoryMonitorHistoryActivity, with InventoryService from
 * AppComponent and the view from its presenter module.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InventoryMonitorHistoryPresenterModule.class)
public interface InventoryMonitorHistoryComponent {
    void inject(InventoryMonitorHistoryActivity activity);
}
