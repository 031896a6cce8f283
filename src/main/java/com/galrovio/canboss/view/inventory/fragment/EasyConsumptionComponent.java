/*
 * Declares the single injection entry point for EasyConsumptionFragment under ActivityScope;
 * DaggerEasyConsumptionComponent implements it.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
public interface EasyConsumptionComponent {

    void inject(EasyConsumptionFragment easyConsumptionFragment);
}
