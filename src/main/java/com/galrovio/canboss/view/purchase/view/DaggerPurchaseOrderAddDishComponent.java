/*
 * Dagger component that injects PurchaseOrderAddDishActivity. Its Builder collects a
 * PurchaseOrderAddDishPresenterModule and an AppComponent, and build refuses to continue if either
 * is missing. initialize then wires the providers in dependency order: the AppComponent bridges
 * and the module's view factory first, then the presenter factory on top of the view and purchase
 * service, and the members injector last. inject uses that members injector to fill the activity.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.model.api.PurchaseService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPurchaseOrderAddDishComponent implements PurchaseOrderAddDishComponent {
  private Provider<CanBossAppContext> getCanBossAppContextProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<PurchaseOrderAddDishContract.View>
      providePurchaseOrderAddDishContractViewProvider;

  private Provider<PurchaseService> getPurchaseServiceProvider;

  private Provider<PurchaseOrderAddDishPresenter> purchaseOrderAddDishPresenterProvider;

  private MembersInjector<PurchaseOrderAddDishActivity>
      purchaseOrderAddDishActivityMembersInjector;

  private DaggerPurchaseOrderAddDishComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call stores the provider references it receives at that
   * moment, so passing a field before it is assigned would hand in null.
   */
  private void initialize(final Builder builder) {

    // Each anonymous factory captures builder.appComponent once and delegates to it on every
    // get(). It throws a NullPointerException if the AppComponent returns null.
    this.getCanBossAppContextProvider =
        new Factory<CanBossAppContext>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CanBossAppContext get() {
            return Preconditions.checkNotNull(
                appComponent.getCanBossAppContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getStoreHolderProvider =
        new Factory<StoreHolder>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StoreHolder get() {
            return Preconditions.checkNotNull(
                appComponent.getStoreHolder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providePurchaseOrderAddDishContractViewProvider =
        PurchaseOrderAddDishPresenterModule_ProvidePurchaseOrderAddDishContractViewFactory.create(
            builder.purchaseOrderAddDishPresenterModule);

    this.getPurchaseServiceProvider =
        new Factory<PurchaseService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PurchaseService get() {
            return Preconditions.checkNotNull(
                appComponent.getPurchaseService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider is not wrapped in any caching, so every injection builds a fresh
    // presenter from the current view and purchase service.
    this.purchaseOrderAddDishPresenterProvider =
        PurchaseOrderAddDishPresenter_Factory.create(
            providePurchaseOrderAddDishContractViewProvider, getPurchaseServiceProvider);

    this.purchaseOrderAddDishActivityMembersInjector =
        PurchaseOrderAddDishActivity_MembersInjector.create(
            getCanBossAppContextProvider, getStoreHolderProvider, purchaseOrderAddDishPresenterProvider);
  }

  @Override
  public void inject(PurchaseOrderAddDishActivity purchaseOrderAddDishActivity) {
    // Delegates fully to the members injector, which throws a NullPointerException for a null
    // activity.
    purchaseOrderAddDishActivityMembersInjector.injectMembers(purchaseOrderAddDishActivity);
  }

  /**
   * Each setter returns the builder for chaining, and calling one twice keeps the last value.
   */
  public static final class Builder {
    private PurchaseOrderAddDishPresenterModule purchaseOrderAddDishPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The setters already reject null arguments through checkNotNull, so these checks only fire
     * when a setter was never called. The IllegalStateException names the missing type by its
     * canonical name.
     */
    public PurchaseOrderAddDishComponent build() {
      if (purchaseOrderAddDishPresenterModule == null) {
        throw new IllegalStateException(
            PurchaseOrderAddDishPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPurchaseOrderAddDishComponent(this);
    }

    public Builder purchaseOrderAddDishPresenterModule(PurchaseOrderAddDishPresenterModule module) {
      this.purchaseOrderAddDishPresenterModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
