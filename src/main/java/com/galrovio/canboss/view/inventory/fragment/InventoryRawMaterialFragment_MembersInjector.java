/*
 * Fills the presenter field of an InventoryRawMaterialFragment from a Provider it keeps from
 * construction. The static create method and the constructor build the injector, and both
 * injectMembers and the static helper do the same assignment.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryRawMaterialFragment_MembersInjector implements MembersInjector<InventoryRawMaterialFragment> {
  private final Provider<InventoryRawMaterialPresenter> mInventoryRawMaterialPresenterProvider;

  public InventoryRawMaterialFragment_MembersInjector(
      Provider<InventoryRawMaterialPresenter> mInventoryRawMaterialPresenterProvider) {
    // The assert runs only when JVM assertions are enabled, so otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert mInventoryRawMaterialPresenterProvider != null;
    this.mInventoryRawMaterialPresenterProvider = mInventoryRawMaterialPresenterProvider;
  }

  public static MembersInjector<InventoryRawMaterialFragment> create(
      Provider<InventoryRawMaterialPresenter> mInventoryRawMaterialPresenterProvider) {
    return new InventoryRawMaterialFragment_MembersInjector(mInventoryRawMaterialPresenterProvider);
  }

  @Override
  public void injectMembers(InventoryRawMaterialFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so whether two fragments share one presenter depends on the
    // provider, not on this class.
    instance.mInventoryRawMaterialPresenter = mInventoryRawMaterialPresenterProvider.get();
  }

  public static void injectMInventoryRawMaterialPresenter(
      InventoryRawMaterialFragment instance,
      Provider<InventoryRawMaterialPresenter> mInventoryRawMaterialPresenterProvider) {
    instance.mInventoryRawMaterialPresenter = mInventoryRawMaterialPresenterProvider.get();
  }
}
