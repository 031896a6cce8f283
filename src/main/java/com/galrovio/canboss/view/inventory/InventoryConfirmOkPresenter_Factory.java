/*
 * Builds an InventoryConfirmOkPresenter from a view provider and an InventoryService provider.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.api.InventoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryConfirmOkPresenter_Factory
    implements Factory<InventoryConfirmOkPresenter> {
  private final Provider<InventoryConfirmOkContract.View> viewProvider;

  private final Provider<InventoryService> inventoryServiceProvider;

  public InventoryConfirmOkPresenter_Factory(
      Provider<InventoryConfirmOkContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert inventoryServiceProvider != null;
    this.inventoryServiceProvider = inventoryServiceProvider;
  }

  @Override
  public InventoryConfirmOkPresenter get() {
    // Asks both providers on every call, so each get() returns a new presenter; the view comes
    // first and the service second, matching the presenter constructor.
    return new InventoryConfirmOkPresenter(viewProvider.get(), inventoryServiceProvider.get());
  }

  /**
   * Static shortcut for the constructor, used by the component with providers it has already
   * built.
   */
  public static Factory<InventoryConfirmOkPresenter> create(
      Provider<InventoryConfirmOkContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {
    return new InventoryConfirmOkPresenter_Factory(viewProvider, inventoryServiceProvider);
  }
}
