/*
 * Dagger factory that builds a new InventoryRawMaterialPresenter on each get(). It pulls the view
 * and the InventoryService from their providers at that moment.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.api.InventoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryRawMaterialPresenter_Factory implements Factory<InventoryRawMaterialPresenter> {
  private final Provider<InventoryRawMaterialContract.View> viewProvider;

  private final Provider<InventoryService> inventoryServiceProvider;

  public InventoryRawMaterialPresenter_Factory(
      Provider<InventoryRawMaterialContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert inventoryServiceProvider != null;
    this.inventoryServiceProvider = inventoryServiceProvider;
  }

  @Override
  public InventoryRawMaterialPresenter get() {  
    // Nothing is cached here: two calls give two presenters, and each call asks both providers
    // again. Any sharing of the view or service instance therefore depends on the providers passed
    // to create.
    return new InventoryRawMaterialPresenter(viewProvider.get(), inventoryServiceProvider.get());
  }

  public static Factory<InventoryRawMaterialPresenter> create(
      Provider<InventoryRawMaterialContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {  
    return new InventoryRawMaterialPresenter_Factory(viewProvider, inventoryServiceProvider);
  }
}
