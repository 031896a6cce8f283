/*
 * Wires an InventoryConfirmOkActivity to its dependencies: a Builder collects an AppComponent and
 * an InventoryConfirmOkPresenterModule, build() checks that both are present, and the constructor
 * turns them into a chain of providers. Three providers delegate to the AppComponent on every get,
 * one reads the view from the module, and the presenter factory combines the view and the
 * InventoryService. inject() then hands the activity to a members injector that pulls the app
 * context, the store holder and a newly built presenter from those providers. Nothing is cached,
 * so each inject builds a fresh presenter.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.model.api.InventoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInventoryConfirmOkComponent implements InventoryConfirmOkComponent {
  private Provider<CanBossAppContext> getCanBossAppContextProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<InventoryConfirmOkContract.View> provideInventoryConfirmOkContractViewProvider;

  private Provider<InventoryService> getInventoryServiceProvider;

  private Provider<InventoryConfirmOkPresenter> inventoryConfirmOkPresenterProvider;

  private MembersInjector<InventoryConfirmOkActivity> inventoryConfirmOkActivityMembersInjector;

  private DaggerInventoryConfirmOkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each of these anonymous factories copies builder.appComponent once when it is built, then
    // asks it again on every get(); a null result throws NullPointerException with the given
    // message instead of reaching the activity.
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

    this.provideInventoryConfirmOkContractViewProvider =
        InventoryConfirmOkPresenterModule_ProvideInventoryConfirmOkContractViewFactory.create(
            builder.inventoryConfirmOkPresenterModule);

    this.getInventoryServiceProvider =
        new Factory<InventoryService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public InventoryService get() {
            return Preconditions.checkNotNull(
                appComponent.getInventoryService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This must come after the view and service providers are assigned, because create() captures
    // the current field values; reordering would hand it null providers.
    this.inventoryConfirmOkPresenterProvider =
        InventoryConfirmOkPresenter_Factory.create(
            provideInventoryConfirmOkContractViewProvider, getInventoryServiceProvider);

    // Combines the two AppComponent providers with the presenter provider; the argument order must
    // match the injector's constructor: app context, store holder, presenter.
    this.inventoryConfirmOkActivityMembersInjector =
        InventoryConfirmOkActivity_MembersInjector.create(
            getCanBossAppContextProvider,
            getStoreHolderProvider,
            inventoryConfirmOkPresenterProvider);
  }

  @Override
  public void inject(InventoryConfirmOkActivity inventoryConfirmOkActivity) {
    inventoryConfirmOkActivityMembersInjector.injectMembers(inventoryConfirmOkActivity);
  }

  public static final class Builder {
    private InventoryConfirmOkPresenterModule inventoryConfirmOkPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required: a missing module or AppComponent throws IllegalStateException
     * naming that class, so build() never yields a half-wired component.
     */
    public InventoryConfirmOkComponent build() {
      if (inventoryConfirmOkPresenterModule == null) {
        throw new IllegalStateException(
            InventoryConfirmOkPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInventoryConfirmOkComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull; calling a setter twice keeps only the last value.
     */
    public Builder inventoryConfirmOkPresenterModule(
        InventoryConfirmOkPresenterModule inventoryConfirmOkPresenterModule) {
      this.inventoryConfirmOkPresenterModule =
          Preconditions.checkNotNull(inventoryConfirmOkPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
