/*
 * Declares the one injection entry point that fills an InventoryConfirmOkActivity; the interface
 * is marked ActivityScope.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
public interface InventoryConfirmOkComponent {

  void inject(InventoryConfirmOkActivity inventoryConfirmOkActivity);
}
