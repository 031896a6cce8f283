/*
 * Dagger component injecting SmartManagePresenter into SmartManageFragment, with the fragment as
 * view and SmartManagerService from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SmartManagePresenterModule.class)
public interface SmartManageComponent {
    void inject(SmartManageFragment target);
}
