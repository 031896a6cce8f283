/*
 * Interface scoped with ActivityScope, declaring an inject method for
 * InventoryRawMaterialFragment.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
public interface InventoryRawMaterialComponent {
    void inject(InventoryRawMaterialFragment fragment);
}
