/*
 * Activity-scoped injector for the stock-count home screen.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Description: 盘点首页component
 */
@ActivityScope
public interface InventoryIndexComponent {
    /**
     * onCreate builds this component with the app component and an InventoryIndexModule, then
     * calls this before the presenter is used.
     */
    void inject(InventoryIndexActivity inventoryIndexActivity);
}
