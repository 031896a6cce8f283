/*
 * Dagger component that fills StockFragment's injected fields from AppComponent's bindings and
 * StockPresenterModule's view.
 */
package com.galrovio.canboss.view.stock;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {StockPresenterModule.class})
public interface StockComponent {
    void inject(StockFragment fragment);
}
