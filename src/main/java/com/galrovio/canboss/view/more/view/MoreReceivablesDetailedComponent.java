/*
 * Dagger component that injects MoreReceivablesDetailedActivity, using the AppComponent and the
 * view held by MoreReceivablesDetailedPresenterModule.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {MoreReceivablesDetailedPresenterModule.class})
public interface MoreReceivablesDetailedComponent {
    void inject(MoreReceivablesDetailedActivity activity);
}
