/*
 * Makes EasyConsumptionPresenter instances from a view provider and an InventoryService provider.
 * Nothing is cached, so each get builds a new presenter from fresh provider results.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.api.InventoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyConsumptionPresenter_Factory implements Factory<EasyConsumptionPresenter> {
    private final Provider<EasyConsumptionContract.View> viewProvider;
    private final Provider<InventoryService> inventoryServiceProvider;

    public EasyConsumptionPresenter_Factory(Provider<EasyConsumptionContract.View> viewProvider, Provider<InventoryService> inventoryServiceProvider) {
        // Both asserts take effect only when Java assertions are enabled.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert inventoryServiceProvider != null;
        this.inventoryServiceProvider = inventoryServiceProvider;
    }

    @Override
    public EasyConsumptionPresenter get() {
        // Both providers are asked on every call, in argument order: view first, then service.
        return new EasyConsumptionPresenter(viewProvider.get(), inventoryServiceProvider.get());
    }

    public static Factory<EasyConsumptionPresenter> create(Provider<EasyConsumptionContract.View> viewProvider, Provider<InventoryService> inventoryServiceProvider) {
        return new EasyConsumptionPresenter_Factory(viewProvider, inventoryServiceProvider);
    }
}
