/*
 * Dagger factory that asks InventoryRawMaterialPresenterModule for its view on every get() and
 * does not cache the result.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryRawMaterialPresenterModule_ProvideInventoryRawMaterialContractViewFactory implements Factory<InventoryRawMaterialContract.View> {
  private final InventoryRawMaterialPresenterModule module;

  public InventoryRawMaterialPresenterModule_ProvideInventoryRawMaterialContractViewFactory(InventoryRawMaterialPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public InventoryRawMaterialContract.View get() {  
    // checkNotNull throws a NullPointerException with this message if the module holds a null
    // view, so a null view never reaches the presenter through this factory.
    return Preconditions.checkNotNull(
        module.provideInventoryRawMaterialContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InventoryRawMaterialContract.View> create(InventoryRawMaterialPresenterModule module) {  
    return new InventoryRawMaterialPresenterModule_ProvideInventoryRawMaterialContractViewFactory(module);
  }
}
