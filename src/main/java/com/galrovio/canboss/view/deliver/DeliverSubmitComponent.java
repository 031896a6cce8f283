/*
 * Dagger component that fills the delivery confirmation activity's injected fields, with
 * AppComponent for shared bindings and DeliverSubmitPresenterModule for the view.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Confirming a delivery.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverSubmitPresenterModule.class)
public interface DeliverSubmitComponent {
    void inject(DeliverSubmitActivity deliverSubmitActivity);
}
