/*
 * Dagger factory that builds a new InventoryIndexPresenter on every get, pulling the service and
 * the view from their providers at that moment. It caches nothing, so any reuse of a presenter
 * must come from whatever wraps this factory.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.api.InventoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryIndexPresenter_Factory implements Factory<InventoryIndexPresenter> {
  private final Provider<InventoryService> inventoryServiceProvider;
  private final Provider<InventoryIndexContract.InventoryIndexView> inventoryIndexViewProvider;

  public InventoryIndexPresenter_Factory(
      Provider<InventoryService> inventoryServiceProvider,
      Provider<InventoryIndexContract.InventoryIndexView> inventoryIndexViewProvider) {  
    // These asserts only fire with assertions enabled; otherwise a null provider fails later, when
    // get dereferences it.
    assert inventoryServiceProvider != null;
    this.inventoryServiceProvider = inventoryServiceProvider;
    assert inventoryIndexViewProvider != null;
    this.inventoryIndexViewProvider = inventoryIndexViewProvider;
  }

  @Override
  public InventoryIndexPresenter get() {  
    // Service first, then view, matching the presenter constructor's parameter order.
    return new InventoryIndexPresenter(inventoryServiceProvider.get(), inventoryIndexViewProvider.get());
  }

  public static Factory<InventoryIndexPresenter> create(
      Provider<InventoryService> inventoryServiceProvider,
      Provider<InventoryIndexContract.InventoryIndexView> inventoryIndexViewProvider) {  
    return new InventoryIndexPresenter_Factory(inventoryServiceProvider, inventoryIndexViewProvider);
  }
}
