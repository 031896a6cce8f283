/*
 * Dagger factory that returns the module's stored view each time get is called.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FixedAssetsPresenterModule_ProvideFixedAssetsContractViewFactory
    implements Factory<FixedAssetsContract.View> {
  private final FixedAssetsPresenterModule module;

  public FixedAssetsPresenterModule_ProvideFixedAssetsContractViewFactory(
      FixedAssetsPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FixedAssetsContract.View get() {
    // A null view from the module fails here with a NullPointerException carrying this message,
    // instead of reaching the presenter.
    return Preconditions.checkNotNull(
        module.provideFixedAssetsContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FixedAssetsContract.View> create(FixedAssetsPresenterModule module) {
    return new FixedAssetsPresenterModule_ProvideFixedAssetsContractViewFactory(module);
  }
}
