/*
 * Dagger factory that builds FixedAssetsPresenter from a view provider and an InventoryService
 * provider passed in through create or the constructor.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.api.InventoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FixedAssetsPresenter_Factory implements Factory<FixedAssetsPresenter> {
  private final Provider<FixedAssetsContract.View> viewProvider;

  private final Provider<InventoryService> inventoryServiceProvider;

  public FixedAssetsPresenter_Factory(
      Provider<FixedAssetsContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert inventoryServiceProvider != null;
    this.inventoryServiceProvider = inventoryServiceProvider;
  }

  @Override
  public FixedAssetsPresenter get() {
    // Each get makes a new presenter and asks each of the two providers once.
    return new FixedAssetsPresenter(viewProvider.get(), inventoryServiceProvider.get());
  }

  public static Factory<FixedAssetsPresenter> create(
      Provider<FixedAssetsContract.View> viewProvider,
      Provider<InventoryService> inventoryServiceProvider) {
    return new FixedAssetsPresenter_Factory(viewProvider, inventoryServiceProvider);
  }
}
