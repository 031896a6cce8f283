/*
 * Dagger component that combines AppComponent's bindings with the detail presenter module's view
 * to inject the sent order detail activity.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A sent order's detail.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverAlreadyDetailPresenterModule.class)
public interface DeliverAlreadyDetailComponent {
    void inject(DeliverAlreadyDetailActivity deliverAlreadyDetailActivity);
}
