/*
 * Dagger component implementation that injects FixedAssetsFragment. Before build, the builder
 * needs a FixedAssetsPresenterModule for the fragment's view and an AppComponent for
 * InventoryService. initialize links those two providers into the fixed-assets presenter factory,
 * and inject uses the resulting members injector to set the fragment's presenter.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.model.api.InventoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFixedAssetsComponent implements FixedAssetsComponent {

  private Provider<FixedAssetsContract.View> provideFixedAssetsContractViewProvider;

  private Provider<InventoryService> getInventoryServiceProvider;

  private Provider<FixedAssetsPresenter> fixedAssetsPresenterProvider;

  private MembersInjector<FixedAssetsFragment> fixedAssetsFragmentMembersInjector;

  private DaggerFixedAssetsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // Order matters: the presenter factory and members injector below read these fields, so each
    // must already be assigned.
    this.provideFixedAssetsContractViewProvider = FixedAssetsPresenterModule_ProvideFixedAssetsContractViewFactory.create(builder.fixedAssetsPresenterModule);

    // Adapter that asks the captured AppComponent for InventoryService on each get and throws a
    // NullPointerException if it returns null.
    this.getInventoryServiceProvider = new Factory<InventoryService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public InventoryService get() {  
        return Preconditions.checkNotNull(
            appComponent.getInventoryService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // View provider first and service provider second, as FixedAssetsPresenter_Factory.create
    // expects.
    this.fixedAssetsPresenterProvider = FixedAssetsPresenter_Factory.create(provideFixedAssetsContractViewProvider, getInventoryServiceProvider);

    this.fixedAssetsFragmentMembersInjector = FixedAssetsFragment_MembersInjector.create(fixedAssetsPresenterProvider);
  }

  @Override
  public void inject(FixedAssetsFragment fixedAssetsFragment) {  
    fixedAssetsFragmentMembersInjector.injectMembers(fixedAssetsFragment);
  }

  public static final class Builder {
    private FixedAssetsPresenterModule fixedAssetsPresenterModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    public FixedAssetsComponent build() {  
      // build refuses to create the component unless both setters were called, throwing
      // IllegalStateException with the missing class's name.
      if (fixedAssetsPresenterModule == null) {
        throw new IllegalStateException(FixedAssetsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFixedAssetsComponent(this);
    }

    public Builder fixedAssetsPresenterModule(FixedAssetsPresenterModule fixedAssetsPresenterModule) {  
      // A null module is rejected immediately by checkNotNull rather than at build.
      this.fixedAssetsPresenterModule = Preconditions.checkNotNull(fixedAssetsPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
