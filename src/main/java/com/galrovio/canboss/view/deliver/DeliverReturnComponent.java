/*
 * Dagger component that combines AppComponent's bindings with the presenter module's view to
 * inject the returns-list fragment, scoped per activity.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The stalls' returns list.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverReturnPresenterModule.class)
public interface DeliverReturnComponent {
    void inject(DeliverReturnFragment deliverReturnFragment);
}
