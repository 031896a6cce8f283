/*
 * Dagger component that combines AppComponent's bindings with the presenter module's view to
 * inject the sent-list fragment, scoped per activity.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The sent list.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverAlreadyPresenterModule.class)
public interface DeliverAlreadyComponent {
    void inject(DeliverAlreadyFragment deliverAlreadyFragment);
}
