/*
 * Wires an InventoryIndexActivity the same way: the Builder takes an InventoryIndexModule and an
 * AppComponent, build() refuses to run without either, and initialize() links providers so
 * inject() can fill the activity's app context, store holder and presenter. The context, store
 * holder and InventoryService come from the AppComponent on each request, and the index view comes
 * from the module. The presenter factory joins the service and the view into a new
 * InventoryIndexPresenter for each injection.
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

public final class DaggerInventoryIndexComponent implements InventoryIndexComponent {
  private Provider<CanBossAppContext> getCanBossAppContextProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<InventoryService> getInventoryServiceProvider;

  private Provider<InventoryIndexContract.InventoryIndexView> privideInventoryIndexViewProvider;

  private Provider<InventoryIndexPresenter> inventoryIndexPresenterProvider;

  private MembersInjector<InventoryIndexActivity> inventoryIndexActivityMembersInjector;

  private DaggerInventoryIndexComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates providers in dependency order: the service and view providers are read as field values
   * when the presenter factory is created, so they must be set first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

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

    // Same delegate pattern as the two above: each get() calls the captured AppComponent and
    // throws NullPointerException if it returns null.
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

    this.privideInventoryIndexViewProvider =
        InventoryIndexModule_PrivideInventoryIndexViewFactory.create(
            builder.inventoryIndexModule);

    // Takes the service provider first and the view second, the reverse of the confirm screen's
    // presenter factory; swapping them would not compile because the provider types differ.
    this.inventoryIndexPresenterProvider =
        InventoryIndexPresenter_Factory.create(
            getInventoryServiceProvider, privideInventoryIndexViewProvider);

    this.inventoryIndexActivityMembersInjector =
        InventoryIndexActivity_MembersInjector.create(
            getCanBossAppContextProvider, getStoreHolderProvider, inventoryIndexPresenterProvider);
  }

  @Override
  public void inject(InventoryIndexActivity inventoryIndexActivity) {
    inventoryIndexActivityMembersInjector.injectMembers(inventoryIndexActivity);
  }

  public static final class Builder {
    private InventoryIndexModule inventoryIndexModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before the AppComponent, so when both are missing the exception names the
     * module.
     */
    public InventoryIndexComponent build() {
      if (inventoryIndexModule == null) {
        throw new IllegalStateException(
            InventoryIndexModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInventoryIndexComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, so build() can only fail for a setter that
     * was never called.
     */
    public Builder inventoryIndexModule(InventoryIndexModule inventoryIndexModule) {
      this.inventoryIndexModule = Preconditions.checkNotNull(inventoryIndexModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
