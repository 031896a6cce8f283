/*
 * Dagger component, scoped to the activity, that injects the receiving screen with AppComponent's
 * bindings and the view from ReceivingDetailPresenterModule.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Receiving one receipt line by line.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingDetailPresenterModule.class)
public interface ReceivingDetailComponent {
    void inject(ReceivingDetailActivity receivingDetailActivity);
}
