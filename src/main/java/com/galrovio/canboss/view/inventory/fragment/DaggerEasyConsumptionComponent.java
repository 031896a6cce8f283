/*
 * Dagger component implementation that injects EasyConsumptionFragment. The builder must receive
 * an EasyConsumptionPresenterModule and an AppComponent before build. initialize then chains the
 * providers: the module supplies the fragment's view, the AppComponent supplies InventoryService,
 * the presenter factory combines the two, and the members injector writes a presenter into the
 * fragment when inject is called.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.model.api.InventoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEasyConsumptionComponent implements EasyConsumptionComponent {

  private Provider<EasyConsumptionContract.View> provideEasyConsumptionContractViewProvider;

  private Provider<InventoryService> getInventoryServiceProvider;

  private Provider<EasyConsumptionPresenter> easyConsumptionPresenterProvider;

  private MembersInjector<EasyConsumptionFragment> easyConsumptionFragmentMembersInjector;

  private DaggerEasyConsumptionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // Providers are assigned in dependency order because each later one is built from fields set
    // above it; moving a line up would hand a null field to a factory.
    this.provideEasyConsumptionContractViewProvider = EasyConsumptionPresenterModule_ProvideEasyConsumptionContractViewFactory.create(builder.easyConsumptionPresenterModule);

    // Wraps the AppComponent's exposed InventoryService as a provider. The component is captured
    // once, each get asks it again, and a null return throws a NullPointerException.
    this.getInventoryServiceProvider = new Factory<InventoryService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public InventoryService get() {  
        return Preconditions.checkNotNull(
            appComponent.getInventoryService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Arguments go in view-then-service order, the order this presenter factory's create takes.
    this.easyConsumptionPresenterProvider = EasyConsumptionPresenter_Factory.create(provideEasyConsumptionContractViewProvider, getInventoryServiceProvider);

    this.easyConsumptionFragmentMembersInjector = EasyConsumptionFragment_MembersInjector.create(easyConsumptionPresenterProvider);
  }

  @Override
  public void inject(EasyConsumptionFragment easyConsumptionFragment) {  
    easyConsumptionFragmentMembersInjector.injectMembers(easyConsumptionFragment);
  }

  public static final class Builder {
    private EasyConsumptionPresenterModule easyConsumptionPresenterModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    public EasyConsumptionComponent build() {  
      // Both dependencies are required; a missing one fails here with an IllegalStateException
      // naming the class, instead of later inside a provider.
      if (easyConsumptionPresenterModule == null) {
        throw new IllegalStateException(EasyConsumptionPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEasyConsumptionComponent(this);
    }

    public Builder easyConsumptionPresenterModule(EasyConsumptionPresenterModule easyConsumptionPresenterModule) {  
      // checkNotNull rejects null at set time, so build's checks only catch setters that were
      // never called.
      this.easyConsumptionPresenterModule = Preconditions.checkNotNull(easyConsumptionPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
