/*
 * Dagger component that uses the app component and WaitingInventoryModule to inject
 * WaitingInventoryActivity.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = WaitingInventoryModule.class)
public interface WaitingInventoryComponent {
    void inject(WaitingInventoryActivity activity);
}
