/*
 * Dagger component that combines AppComponent's bindings with the presenter module's view to
 * inject the returned dishes activity.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnDishRatePresenterModule.class)
public interface ReturnDishRateComponent {
    void inject(ReturnDishRateActivity activity);
}
