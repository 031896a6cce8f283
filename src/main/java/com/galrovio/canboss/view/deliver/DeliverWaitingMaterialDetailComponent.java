/*
 * Dagger component that injects DeliverWaitingMaterialDetailActivity's presenter. The activity
 * builds it in onCreate with the app component and a module wrapping itself.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A waiting material class's detail.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverWaitingMaterialDetailPresenterModule.class)
public interface DeliverWaitingMaterialDetailComponent {
    void inject(DeliverWaitingMaterialDetailActivity deliverWaitingMaterialDetailActivity);
}
