/*
 * Dagger component that uses the app component and MonitorModule to inject MonitorActivity.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MonitorModule.class)
public interface MonitorComponent {
    void inject(MonitorActivity activity);
}
