/*
 * Dagger factory that resolves the inventory index view by calling the module's provider method on
 * each get. If that method returns null, checkNotNull throws a NullPointerException.
 */
package com.galrovio.canboss.view.inventory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryIndexModule_PrivideInventoryIndexViewFactory implements Factory<InventoryIndexContract.InventoryIndexView> {
  private final InventoryIndexModule module;

  public InventoryIndexModule_PrivideInventoryIndexViewFactory(InventoryIndexModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public InventoryIndexContract.InventoryIndexView get() {
    return Preconditions.checkNotNull(
        module.privideInventoryIndexView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InventoryIndexContract.InventoryIndexView> create(InventoryIndexModule module) {
    return new InventoryIndexModule_PrivideInventoryIndexViewFactory(module);
  }
}
