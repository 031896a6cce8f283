/*
 * Turns the module's view method into a Factory that the presenter factory can use as a provider.
 * get calls the module each time and rejects a null result.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EasyConsumptionPresenterModule_ProvideEasyConsumptionContractViewFactory implements Factory<EasyConsumptionContract.View> {
    private final EasyConsumptionPresenterModule module;

    public EasyConsumptionPresenterModule_ProvideEasyConsumptionContractViewFactory(EasyConsumptionPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EasyConsumptionContract.View get() {
        // A null from provideEasyConsumptionContractView throws a NullPointerException with this
        // message instead of passing null into the presenter.
        return Preconditions.checkNotNull(
                module.provideEasyConsumptionContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EasyConsumptionContract.View> create(EasyConsumptionPresenterModule module) {
        return new EasyConsumptionPresenterModule_ProvideEasyConsumptionContractViewFactory(module);
    }
}
