/*
 * Adapts the module's view method into a Factory, calling it on each get() instead of caching the
 * result.
 */
package com.galrovio.canboss.view.inventory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryConfirmOkPresenterModule_ProvideInventoryConfirmOkContractViewFactory
    implements Factory<InventoryConfirmOkContract.View> {
  private final InventoryConfirmOkPresenterModule module;

  public InventoryConfirmOkPresenterModule_ProvideInventoryConfirmOkContractViewFactory(
      InventoryConfirmOkPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InventoryConfirmOkContract.View get() {
    // A module holding a null view makes this throw NullPointerException when the presenter is
    // built, not when the module is created.
    return Preconditions.checkNotNull(
        module.provideInventoryConfirmOkContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InventoryConfirmOkContract.View> create(
      InventoryConfirmOkPresenterModule module) {
    return new InventoryConfirmOkPresenterModule_ProvideInventoryConfirmOkContractViewFactory(
        module);
  }
}
