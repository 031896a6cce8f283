/*
 * Dagger component that injects the stall-return confirmation activity, taking shared bindings
 * from AppComponent and the view from DeliverReturnSubmitPresenterModule.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Confirming a stall's return.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverReturnSubmitPresenterModule.class)
public interface DeliverReturnSubmitComponent {
    void inject(DeliverReturnSubmitActivity deliverReturnSubmitActivity);
}
