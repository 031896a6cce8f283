/*
 * Dagger component implementation that injects InventoryRawMaterialFragment. The builder must be
 * given an InventoryRawMaterialPresenterModule and an AppComponent, and build fails otherwise.
 * initialize wires a chain: the module's view provider and an InventoryService provider backed by
 * the AppComponent feed the raw-material presenter factory, and that factory feeds the members
 * injector used by inject.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.model.api.InventoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInventoryRawMaterialComponent implements InventoryRawMaterialComponent {

  private Provider<InventoryRawMaterialContract.View> provideInventoryRawMaterialContractViewProvider;

  private Provider<InventoryService> getInventoryServiceProvider;

  private Provider<InventoryRawMaterialPresenter> inventoryRawMaterialPresenterProvider;

  private MembersInjector<InventoryRawMaterialFragment> inventoryRawMaterialFragmentMembersInjector;

  private DaggerInventoryRawMaterialComponent(Builder builder) {  
    assert builder != null;
    // The builder's values are read only here, so later changes to the builder do not affect this
    // component.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // Fields are set in dependency order; the presenter factory and injector below take these
    // providers as arguments and would receive null if run earlier.
    this.provideInventoryRawMaterialContractViewProvider = InventoryRawMaterialPresenterModule_ProvideInventoryRawMaterialContractViewFactory.create(builder.inventoryRawMaterialPresenterModule);

    // Each get re-queries the captured AppComponent for InventoryService and throws a
    // NullPointerException on a null result.
    this.getInventoryServiceProvider = new Factory<InventoryService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public InventoryService get() {  
        return Preconditions.checkNotNull(
            appComponent.getInventoryService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Argument order is the view provider, then the service provider.
    this.inventoryRawMaterialPresenterProvider = InventoryRawMaterialPresenter_Factory.create(provideInventoryRawMaterialContractViewProvider, getInventoryServiceProvider);

    this.inventoryRawMaterialFragmentMembersInjector = InventoryRawMaterialFragment_MembersInjector.create(inventoryRawMaterialPresenterProvider);
  }

  @Override
  public void inject(InventoryRawMaterialFragment inventoryRawMaterialFragment) {  
    // The fragment's injected fields are set only through this call.
    inventoryRawMaterialFragmentMembersInjector.injectMembers(inventoryRawMaterialFragment);
  }

  public static final class Builder {
    private InventoryRawMaterialPresenterModule inventoryRawMaterialPresenterModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    public InventoryRawMaterialComponent build() {  
      // Both modules are mandatory; the first missing one produces an IllegalStateException
      // carrying its canonical class name.
      if (inventoryRawMaterialPresenterModule == null) {
        throw new IllegalStateException(InventoryRawMaterialPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInventoryRawMaterialComponent(this);
    }

    public Builder inventoryRawMaterialPresenterModule(InventoryRawMaterialPresenterModule inventoryRawMaterialPresenterModule) {  
      // checkNotNull makes a null argument fail here, at the setter, rather than in build.
      this.inventoryRawMaterialPresenterModule = Preconditions.checkNotNull(inventoryRawMaterialPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
