/*
 * Sets a fragment's presenter field from a provider. injectMembers throws on a null fragment,
 * while the static helper makes the same assignment without that check.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyConsumptionFragment_MembersInjector implements MembersInjector<EasyConsumptionFragment> {
    private final Provider<EasyConsumptionPresenter> mEasyConsumptionPresenterProvider;

    public EasyConsumptionFragment_MembersInjector(Provider<EasyConsumptionPresenter> mEasyConsumptionPresenterProvider) {
        // The assert runs only when Java assertions are enabled, so a null provider can otherwise
        // slip through until injectMembers calls it.
        assert mEasyConsumptionPresenterProvider != null;
        this.mEasyConsumptionPresenterProvider = mEasyConsumptionPresenterProvider;
    }

    public static MembersInjector<EasyConsumptionFragment> create(Provider<EasyConsumptionPresenter> mEasyConsumptionPresenterProvider) {
        return new EasyConsumptionFragment_MembersInjector(mEasyConsumptionPresenterProvider);
    }

    @Override
    public void injectMembers(EasyConsumptionFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so the fragment gets whatever instance the provider
        // returns at that moment.
        instance.mEasyConsumptionPresenter = mEasyConsumptionPresenterProvider.get();
    }

    public static void injectMEasyConsumptionPresenter(EasyConsumptionFragment instance, Provider<EasyConsumptionPresenter> mEasyConsumptionPresenterProvider) {
        instance.mEasyConsumptionPresenter = mEasyConsumptionPresenterProvider.get();
    }
}
