/*
 * Fills the injectable fields of an InventoryConfirmOkActivity from three providers. The first two
 * go through BaseTitleActivity_MembersInjector's static helpers, so the base-class fields are set
 * the same way as for other activities; the presenter field is then assigned directly. The
 * providers are fixed at construction and asked again on each injection.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.view.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryConfirmOkActivity_MembersInjector
    implements MembersInjector<InventoryConfirmOkActivity> {
  private final Provider<CanBossAppContext> appContextProvider;

  private final Provider<StoreHolder> mStoreHolderProvider;

  private final Provider<InventoryConfirmOkPresenter> mInventoryConfirmOkPresenterProvider;

  public InventoryConfirmOkActivity_MembersInjector(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<InventoryConfirmOkPresenter> mInventoryConfirmOkPresenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, on get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert mStoreHolderProvider != null;
    this.mStoreHolderProvider = mStoreHolderProvider;
    assert mInventoryConfirmOkPresenterProvider != null;
    this.mInventoryConfirmOkPresenterProvider = mInventoryConfirmOkPresenterProvider;
  }

  public static MembersInjector<InventoryConfirmOkActivity> create(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<InventoryConfirmOkPresenter> mInventoryConfirmOkPresenterProvider) {
    return new InventoryConfirmOkActivity_MembersInjector(
        appContextProvider, mStoreHolderProvider, mInventoryConfirmOkPresenterProvider);
  }

  @Override
  public void injectMembers(InventoryConfirmOkActivity instance) {
    // A null activity is rejected before any provider is called, so no presenter is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseTitleActivity_MembersInjector.injectAppContext(instance, appContextProvider);
    BaseTitleActivity_MembersInjector.injectMStoreHolder(instance, mStoreHolderProvider);
    instance.mInventoryConfirmOkPresenter = mInventoryConfirmOkPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, for callers that inject it apart from the base-class fields.
   */
  public static void injectMInventoryConfirmOkPresenter(
      InventoryConfirmOkActivity instance,
      Provider<InventoryConfirmOkPresenter> mInventoryConfirmOkPresenterProvider) {
    instance.mInventoryConfirmOkPresenter = mInventoryConfirmOkPresenterProvider.get();
  }
}
