/*
 * Injects a PurchaseOrderAddDishActivity. The app context and store holder fields it inherits from
 * BaseTitleActivity are set through BaseTitleActivity_MembersInjector, and then the activity's own
 * presenter field is set. The component builds this injector through create with three providers.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.view.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseOrderAddDishActivity_MembersInjector
    implements MembersInjector<PurchaseOrderAddDishActivity> {
  private final Provider<CanBossAppContext> appContextProvider;

  private final Provider<StoreHolder> mStoreHolderProvider;

  private final Provider<PurchaseOrderAddDishPresenter> orderAddDishPresenterProvider;

  public PurchaseOrderAddDishActivity_MembersInjector(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<PurchaseOrderAddDishPresenter> orderAddDishPresenterProvider) {
    // These asserts take effect only with JVM assertions enabled. Otherwise a null provider fails
    // only when injectMembers calls it.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert mStoreHolderProvider != null;
    this.mStoreHolderProvider = mStoreHolderProvider;
    assert orderAddDishPresenterProvider != null;
    this.orderAddDishPresenterProvider = orderAddDishPresenterProvider;
  }

  public static MembersInjector<PurchaseOrderAddDishActivity> create(
      Provider<CanBossAppContext> appContextProvider,
      Provider<StoreHolder> mStoreHolderProvider,
      Provider<PurchaseOrderAddDishPresenter> orderAddDishPresenterProvider) {
    return new PurchaseOrderAddDishActivity_MembersInjector(
        appContextProvider, mStoreHolderProvider, orderAddDishPresenterProvider);
  }

  @Override
  public void injectMembers(PurchaseOrderAddDishActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first and the subclass field last, so the base-class members are
    // already in place by the time orderAddDishPresenter is assigned.
    BaseTitleActivity_MembersInjector.injectAppContext(instance, appContextProvider);
    BaseTitleActivity_MembersInjector.injectMStoreHolder(instance, mStoreHolderProvider);
    instance.orderAddDishPresenter = orderAddDishPresenterProvider.get();
  }

  /**
   * Static variant that sets only the presenter field. Unlike injectMembers it has no null check
   * on the instance, so a null one fails with the assignment's own NullPointerException.
   */
  public static void injectOrderAddDishPresenter(
      PurchaseOrderAddDishActivity instance,
      Provider<PurchaseOrderAddDishPresenter> orderAddDishPresenterProvider) {
    instance.orderAddDishPresenter = orderAddDishPresenterProvider.get();
  }
}
