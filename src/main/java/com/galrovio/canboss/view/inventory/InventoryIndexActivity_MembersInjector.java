/*
 * Fills an InventoryIndexActivity's injected fields: the two base-class fields through
 * BaseTitleActivity_MembersInjector, then the presenter. Each value is taken from its Provider at
 * the moment injectMembers runs, not when this injector is built.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.view.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryIndexActivity_MembersInjector implements MembersInjector<InventoryIndexActivity> {
  private final Provider<CanBossAppContext> appContextProvider;
  private final Provider<StoreHolder> mStoreHolderProvider;
  private final Provider<InventoryIndexPresenter> mInventoryIndexPresenterProvider;

  public InventoryIndexActivity_MembersInjector(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<InventoryIndexPresenter> mInventoryIndexPresenterProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is
    // stored.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert mStoreHolderProvider != null;
    this.mStoreHolderProvider = mStoreHolderProvider;
    assert mInventoryIndexPresenterProvider != null;
    this.mInventoryIndexPresenterProvider = mInventoryIndexPresenterProvider;
  }

  public static MembersInjector<InventoryIndexActivity> create(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<InventoryIndexPresenter> mInventoryIndexPresenterProvider) {
    return new InventoryIndexActivity_MembersInjector(
        appContextProvider, mStoreHolderProvider, mInventoryIndexPresenterProvider);
  }

  @Override
  public void injectMembers(InventoryIndexActivity instance) {
    // A null activity fails at once, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseTitleActivity_MembersInjector.injectAppContext(instance, appContextProvider);
    BaseTitleActivity_MembersInjector.injectMStoreHolder(instance, mStoreHolderProvider);
    // The provider is queried once per injection, so each activity gets whatever instance the
    // provider returns at that moment.
    instance.mInventoryIndexPresenter = mInventoryIndexPresenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the base-class fields untouched.
   */
  public static void injectMInventoryIndexPresenter(
      InventoryIndexActivity instance,
      Provider<InventoryIndexPresenter> mInventoryIndexPresenterProvider) {
    instance.mInventoryIndexPresenter = mInventoryIndexPresenterProvider.get();
  }
}
